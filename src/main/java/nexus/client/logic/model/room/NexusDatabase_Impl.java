/*
 * Implements the app's Room database on top of the abstract NexusDatabase: it hands out one lazily
 * built DAO per interface, defines the SQLite schema and can empty every table on request. Each
 * DAO accessor builds its _Impl class with this database on the first call and caches it in a
 * volatile field under the instance lock. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks create, drop, open and validate the tables; RoomOpenHelper compares the hash stored in
 * room_master_table with the expected one and calls onValidateSchema to check the live tables
 * after a migration. createInvalidationTracker lists the same table names so observers learn of
 * writes, and clearAllTables deletes all rows in one transaction with foreign-key checks deferred.
 */
package nexus.client.logic.model.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nexus.client.logic.model.room.dao.client.DaoClient;
import nexus.client.logic.model.room.dao.client.DaoClient_Impl;
import nexus.client.logic.model.room.dao.client.DaoCompany;
import nexus.client.logic.model.room.dao.client.DaoCompany_Impl;
import nexus.client.logic.model.room.dao.client.DaoMenu;
import nexus.client.logic.model.room.dao.client.DaoMenu_Impl;
import nexus.client.logic.model.room.dao.client.DaoParameter;
import nexus.client.logic.model.room.dao.client.DaoParameter_Impl;
import nexus.client.logic.model.room.dao.configuration.DaoConfiguration;
import nexus.client.logic.model.room.dao.configuration.DaoConfiguration_Impl;
import nexus.client.logic.model.room.dao.device.DaoDevice;
import nexus.client.logic.model.room.dao.device.DaoDevice_Impl;
import nexus.client.logic.model.room.dao.favorite.DaoFavorite;
import nexus.client.logic.model.room.dao.favorite.DaoFavorite_Impl;
import nexus.client.logic.model.room.dao.location.DaoLocation;
import nexus.client.logic.model.room.dao.location.DaoLocation_Impl;
import nexus.client.logic.model.room.dao.service.DaoService;
import nexus.client.logic.model.room.dao.service.DaoServiceCargoInfo;
import nexus.client.logic.model.room.dao.service.DaoServiceCargoInfo_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceClient;
import nexus.client.logic.model.room.dao.service.DaoServiceClient_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceCompany;
import nexus.client.logic.model.room.dao.service.DaoServiceCompany_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceCurrency;
import nexus.client.logic.model.room.dao.service.DaoServiceCurrency_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceDestination;
import nexus.client.logic.model.room.dao.service.DaoServiceDestinationContact;
import nexus.client.logic.model.room.dao.service.DaoServiceDestinationContact_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress;
import nexus.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceDestination_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceDriver;
import nexus.client.logic.model.room.dao.service.DaoServiceDriver_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceFlight;
import nexus.client.logic.model.room.dao.service.DaoServiceFlight_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceLocation;
import nexus.client.logic.model.room.dao.service.DaoServiceLocation_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePassenger;
import nexus.client.logic.model.room.dao.service.DaoServicePassenger_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePayment;
import nexus.client.logic.model.room.dao.service.DaoServicePaymentCard;
import nexus.client.logic.model.room.dao.service.DaoServicePaymentCardError;
import nexus.client.logic.model.room.dao.service.DaoServicePaymentCardError_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePaymentCard_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePayment_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePickup;
import nexus.client.logic.model.room.dao.service.DaoServicePickupContact;
import nexus.client.logic.model.room.dao.service.DaoServicePickupContact_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress;
import nexus.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePickupPlaceZone;
import nexus.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance;
import nexus.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePickupPlaceZone_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePickup_Impl;
import nexus.client.logic.model.room.dao.service.DaoServicePromo;
import nexus.client.logic.model.room.dao.service.DaoServicePromo_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceRequestBy;
import nexus.client.logic.model.room.dao.service.DaoServiceRequestBy_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceRoute;
import nexus.client.logic.model.room.dao.service.DaoServiceRoute_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceSpliceService;
import nexus.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation;
import nexus.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceSpliceService_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceStatus;
import nexus.client.logic.model.room.dao.service.DaoServiceStatus_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceType;
import nexus.client.logic.model.room.dao.service.DaoServiceType_Impl;
import nexus.client.logic.model.room.dao.service.DaoServiceVehicle;
import nexus.client.logic.model.room.dao.service.DaoServiceVehicle_Impl;
import nexus.client.logic.model.room.dao.service.DaoService_Impl;

/**
 * Final concrete database: every abstract DAO accessor of NexusDatabase and the schema hooks of
 * RoomDatabase are overridden here. The suppressed warnings concern generic casts and deprecated
 * library members; removing the annotation changes only warnings, not behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NexusDatabase_Impl extends NexusDatabase {
  // Lazily created DAO cache, null until the first DaoClient() call. volatile lets the
  // unsynchronized null check in the accessor see a fully constructed object once another thread
  // has published it under the lock; without it the fast path could observe a half-initialised
  // instance.
  private volatile DaoClient _daoClient;

  private volatile DaoCompany _daoCompany;

  private volatile DaoMenu _daoMenu;

  private volatile DaoParameter _daoParameter;

  private volatile DaoConfiguration _daoConfiguration;

  private volatile DaoDevice _daoDevice;

  private volatile DaoLocation _daoLocation;

  // Same lazy cache as the fields around it: each of these fields is written only inside its own
  // accessor's synchronized block and never reset, so once set it keeps one instance for the life
  // of this database object.
  private volatile DaoService _daoService;

  private volatile DaoServiceCargoInfo _daoServiceCargoInfo;

  private volatile DaoServiceClient _daoServiceClient;

  private volatile DaoServiceCompany _daoServiceCompany;

  private volatile DaoServiceCurrency _daoServiceCurrency;

  private volatile DaoServiceDestination _daoServiceDestination;

  private volatile DaoServiceDestinationContact _daoServiceDestinationContact;

  private volatile DaoServiceDestinationFavoriteAddress _daoServiceDestinationFavoriteAddress;

  private volatile DaoServiceDriver _daoServiceDriver;

  private volatile DaoServiceFlight _daoServiceFlight;

  private volatile DaoServiceLocation _daoServiceLocation;

  private volatile DaoServicePassenger _daoServicePassenger;

  private volatile DaoServicePayment _daoServicePayment;

  private volatile DaoServicePaymentCard _daoServicePaymentCard;

  private volatile DaoServicePaymentCardError _daoServicePaymentCardError;

  private volatile DaoServicePickup _daoServicePickup;

  private volatile DaoServicePickupContact _daoServicePickupContact;

  private volatile DaoServicePickupFavoriteAddress _daoServicePickupFavoriteAddress;

  private volatile DaoServicePickupPlaceZone _daoServicePickupPlaceZone;

  private volatile DaoServicePickupPlaceZoneEntrance _daoServicePickupPlaceZoneEntrance;

  private volatile DaoServicePromo _daoServicePromo;

  private volatile DaoServiceRequestBy _daoServiceRequestBy;

  private volatile DaoServiceRoute _daoServiceRoute;

  private volatile DaoServiceSpliceService _daoServiceSpliceService;

  private volatile DaoServiceSpliceServiceFinishLocation _daoServiceSpliceServiceFinishLocation;

  private volatile DaoServiceStatus _daoServiceStatus;

  private volatile DaoServiceType _daoServiceType;

  private volatile DaoServiceVehicle _daoServiceVehicle;

  // Declared last, but read and written only by DaoFavorite(); field order has no effect on
  // behaviour.
  private volatile DaoFavorite _daoFavorite;

  // Returns the single DaoClient_Impl for this database, built on first use. This is
  // double-checked locking: a cheap volatile read serves every call after the first, and the lock
  // is taken only while the field is still null.
  @Override
  public DaoClient DaoClient() {
    // Fast path: once the DAO exists, no lock is taken at all.
    if (_daoClient != null) {
      return _daoClient;
    } else {
      // Locking on this serialises first-time creation with every other accessor in the class,
      // since they all share the same monitor.
      synchronized(this) {
        // Re-check inside the lock: if threads A and B both saw null at the fast path, A builds
        // the DAO, and B, entering second, finds it set and returns A's instance instead of
        // building a second one.
        if(_daoClient == null) {
          // The assignment happens before the return below, and the volatile write publishes the
          // finished object to every later fast-path read.
          _daoClient = new DaoClient_Impl(this);
        }
        // Returned while the lock is still held, so the value is either the one just written or
        // the one another thread wrote before this thread got the lock.
        return _daoClient;
      }
    }
  }

  // Same lazy pattern as DaoClient(): the first caller pays for building DaoCompany_Impl, and
  // later callers get the cached object without locking.
  @Override
  public DaoCompany DaoCompany() {
    if (_daoCompany != null) {
      return _daoCompany;
    } else {
      synchronized(this) {
        if(_daoCompany == null) {
          _daoCompany = new DaoCompany_Impl(this);
        }
        return _daoCompany;
      }
    }
  }

  // Shares this database's monitor with every other accessor, so first calls to two different
  // accessors from two threads run one after the other rather than in parallel.
  @Override
  public DaoConfiguration DaoConfiguration() {
    if (_daoConfiguration != null) {
      return _daoConfiguration;
    } else {
      synchronized(this) {
        if(_daoConfiguration == null) {
          _daoConfiguration = new DaoConfiguration_Impl(this);
        }
        return _daoConfiguration;
      }
    }
  }

  // Repeated calls return the identical object, so callers may hold the reference; a new
  // DaoDevice_Impl is built only while _daoDevice is still null.
  @Override
  public DaoDevice DaoDevice() {
    if (_daoDevice != null) {
      return _daoDevice;
    } else {
      synchronized(this) {
        if(_daoDevice == null) {
          _daoDevice = new DaoDevice_Impl(this);
        }
        return _daoDevice;
      }
    }
  }

  // Built lazily like the others; the converter list registered for this interface in
  // getRequiredTypeConverters also comes from DaoFavorite_Impl.
  @Override
  public DaoFavorite DaoFavorite() {
    if (_daoFavorite != null) {
      return _daoFavorite;
    } else {
      synchronized(this) {
        if(_daoFavorite == null) {
          _daoFavorite = new DaoFavorite_Impl(this);
        }
        return _daoFavorite;
      }
    }
  }

  // If the DaoLocation_Impl constructor throws, the field stays null, the lock is released by the
  // exception, and the next call tries construction again.
  @Override
  public DaoLocation DaoLocation() {
    if (_daoLocation != null) {
      return _daoLocation;
    } else {
      synchronized(this) {
        if(_daoLocation == null) {
          _daoLocation = new DaoLocation_Impl(this);
        }
        return _daoLocation;
      }
    }
  }

  // Example: on a fresh instance the first call finds _daoMenu null, locks, re-checks null, builds
  // and returns; the second call returns at the very first check.
  @Override
  public DaoMenu DaoMenu() {
    if (_daoMenu != null) {
      return _daoMenu;
    } else {
      synchronized(this) {
        if(_daoMenu == null) {
          _daoMenu = new DaoMenu_Impl(this);
        }
        return _daoMenu;
      }
    }
  }

  // Nothing clears this field, so the same DAO keeps serving after clearAllTables empties the
  // tables; only the rows go, not the DAO.
  @Override
  public DaoParameter DaoParameter() {
    if (_daoParameter != null) {
      return _daoParameter;
    } else {
      synchronized(this) {
        if(_daoParameter == null) {
          _daoParameter = new DaoParameter_Impl(this);
        }
        return _daoParameter;
      }
    }
  }

  // The lock covers only the re-check and the constructor call, so contention on this accessor
  // exists only until its DAO is first built.
  @Override
  public DaoService DaoService() {
    if (_daoService != null) {
      return _daoService;
    } else {
      synchronized(this) {
        if(_daoService == null) {
          _daoService = new DaoService_Impl(this);
        }
        return _daoService;
      }
    }
  }

  // The return type is the interface, so callers work against DaoServiceCargoInfo and never depend
  // on the implementation class directly.
  @Override
  public DaoServiceCargoInfo DaoServiceCargoInfo() {
    if (_daoServiceCargoInfo != null) {
      return _daoServiceCargoInfo;
    } else {
      synchronized(this) {
        if(_daoServiceCargoInfo == null) {
          _daoServiceCargoInfo = new DaoServiceCargoInfo_Impl(this);
        }
        return _daoServiceCargoInfo;
      }
    }
  }

  // Marked @Override because NexusDatabase declares this accessor; renaming or removing it here
  // breaks that contract at build time.
  @Override
  public DaoServiceClient DaoServiceClient() {
    if (_daoServiceClient != null) {
      return _daoServiceClient;
    } else {
      synchronized(this) {
        if(_daoServiceClient == null) {
          _daoServiceClient = new DaoServiceClient_Impl(this);
        }
        return _daoServiceClient;
      }
    }
  }

  // A thread that arrives while another is inside the lock waits, then takes the re-check branch
  // and returns the already built DAO.
  @Override
  public DaoServiceCompany DaoServiceCompany() {
    if (_daoServiceCompany != null) {
      return _daoServiceCompany;
    } else {
      synchronized(this) {
        if(_daoServiceCompany == null) {
          _daoServiceCompany = new DaoServiceCompany_Impl(this);
        }
        return _daoServiceCompany;
      }
    }
  }

  // After the first successful call every read is a single volatile load, so this accessor is
  // cheap enough to call on each use.
  @Override
  public DaoServiceCurrency DaoServiceCurrency() {
    if (_daoServiceCurrency != null) {
      return _daoServiceCurrency;
    } else {
      synchronized(this) {
        if(_daoServiceCurrency == null) {
          _daoServiceCurrency = new DaoServiceCurrency_Impl(this);
        }
        return _daoServiceCurrency;
      }
    }
  }

  // Lazily built and cached like the rest; the instance receives this database as its only
  // constructor argument.
  @Override
  public DaoServiceDestination DaoServiceDestination() {
    if (_daoServiceDestination != null) {
      return _daoServiceDestination;
    } else {
      synchronized(this) {
        if(_daoServiceDestination == null) {
          _daoServiceDestination = new DaoServiceDestination_Impl(this);
        }
        return _daoServiceDestination;
      }
    }
  }

  // First call under contention: exactly one thread constructs DaoServiceDestinationContact_Impl,
  // because the second null check happens while holding the lock.
  @Override
  public DaoServiceDestinationContact DaoServiceDestinationContact() {
    if (_daoServiceDestinationContact != null) {
      return _daoServiceDestinationContact;
    } else {
      synchronized(this) {
        if(_daoServiceDestinationContact == null) {
          _daoServiceDestinationContact = new DaoServiceDestinationContact_Impl(this);
        }
        return _daoServiceDestinationContact;
      }
    }
  }

  // Same double-checked pattern; the field read in the fast path and the field written under the
  // lock are the same volatile variable, which is what makes the pattern hold.
  @Override
  public DaoServiceDestinationFavoriteAddress DaoServiceDestinationFavoriteAddress() {
    if (_daoServiceDestinationFavoriteAddress != null) {
      return _daoServiceDestinationFavoriteAddress;
    } else {
      synchronized(this) {
        if(_daoServiceDestinationFavoriteAddress == null) {
          _daoServiceDestinationFavoriteAddress = new DaoServiceDestinationFavoriteAddress_Impl(this);
        }
        return _daoServiceDestinationFavoriteAddress;
      }
    }
  }

  // Calls from any thread return the same object; a construction failure leaves the field null so
  // a later call retries.
  @Override
  public DaoServiceDriver DaoServiceDriver() {
    if (_daoServiceDriver != null) {
      return _daoServiceDriver;
    } else {
      synchronized(this) {
        if(_daoServiceDriver == null) {
          _daoServiceDriver = new DaoServiceDriver_Impl(this);
        }
        return _daoServiceDriver;
      }
    }
  }

  // The fast path never locks, so concurrent readers after initialisation do not block each other
  // or the other accessors.
  @Override
  public DaoServiceFlight DaoServiceFlight() {
    if (_daoServiceFlight != null) {
      return _daoServiceFlight;
    } else {
      synchronized(this) {
        if(_daoServiceFlight == null) {
          _daoServiceFlight = new DaoServiceFlight_Impl(this);
        }
        return _daoServiceFlight;
      }
    }
  }

  // Built on demand; until some code asks for this DAO, no DaoServiceLocation_Impl exists for this
  // database.
  @Override
  public DaoServiceLocation DaoServiceLocation() {
    if (_daoServiceLocation != null) {
      return _daoServiceLocation;
    } else {
      synchronized(this) {
        if(_daoServiceLocation == null) {
          _daoServiceLocation = new DaoServiceLocation_Impl(this);
        }
        return _daoServiceLocation;
      }
    }
  }

  // Mirrors DaoClient(): check, lock, re-check, build, return, with the return inside the
  // synchronized block.
  @Override
  public DaoServicePassenger DaoServicePassenger() {
    if (_daoServicePassenger != null) {
      return _daoServicePassenger;
    } else {
      synchronized(this) {
        if(_daoServicePassenger == null) {
          _daoServicePassenger = new DaoServicePassenger_Impl(this);
        }
        return _daoServicePassenger;
      }
    }
  }

  // Only the first call can block, and only while another thread holds this database's monitor.
  @Override
  public DaoServicePayment DaoServicePayment() {
    if (_daoServicePayment != null) {
      return _daoServicePayment;
    } else {
      synchronized(this) {
        if(_daoServicePayment == null) {
          _daoServicePayment = new DaoServicePayment_Impl(this);
        }
        return _daoServicePayment;
      }
    }
  }

  // Each database instance has its own cache, so two NexusDatabase_Impl objects give two separate
  // DaoServicePaymentCard_Impl objects.
  @Override
  public DaoServicePaymentCard DaoServicePaymentCard() {
    if (_daoServicePaymentCard != null) {
      return _daoServicePaymentCard;
    } else {
      synchronized(this) {
        if(_daoServicePaymentCard == null) {
          _daoServicePaymentCard = new DaoServicePaymentCard_Impl(this);
        }
        return _daoServicePaymentCard;
      }
    }
  }

  // Lazily built; the reference stays valid and unchanged for as long as this database object
  // lives.
  @Override
  public DaoServicePaymentCardError DaoServicePaymentCardError() {
    if (_daoServicePaymentCardError != null) {
      return _daoServicePaymentCardError;
    } else {
      synchronized(this) {
        if(_daoServicePaymentCardError == null) {
          _daoServicePaymentCardError = new DaoServicePaymentCardError_Impl(this);
        }
        return _daoServicePaymentCardError;
      }
    }
  }

  // Two threads racing on a fresh instance still end with one shared DaoServicePickup_Impl, thanks
  // to the re-check under the lock.
  @Override
  public DaoServicePickup DaoServicePickup() {
    if (_daoServicePickup != null) {
      return _daoServicePickup;
    } else {
      synchronized(this) {
        if(_daoServicePickup == null) {
          _daoServicePickup = new DaoServicePickup_Impl(this);
        }
        return _daoServicePickup;
      }
    }
  }

  // Same pattern; removing volatile from the matching field would let the fast path see a
  // reference before construction had finished.
  @Override
  public DaoServicePickupContact DaoServicePickupContact() {
    if (_daoServicePickupContact != null) {
      return _daoServicePickupContact;
    } else {
      synchronized(this) {
        if(_daoServicePickupContact == null) {
          _daoServicePickupContact = new DaoServicePickupContact_Impl(this);
        }
        return _daoServicePickupContact;
      }
    }
  }

  // Cached after the first call; like the other accessors it never returns null, because the
  // method either returns the built object or throws.
  @Override
  public DaoServicePickupFavoriteAddress DaoServicePickupFavoriteAddress() {
    if (_daoServicePickupFavoriteAddress != null) {
      return _daoServicePickupFavoriteAddress;
    } else {
      synchronized(this) {
        if(_daoServicePickupFavoriteAddress == null) {
          _daoServicePickupFavoriteAddress = new DaoServicePickupFavoriteAddress_Impl(this);
        }
        return _daoServicePickupFavoriteAddress;
      }
    }
  }

  // The lock is this database object, so external code that synchronises on the database can delay
  // first-time creation here.
  @Override
  public DaoServicePickupPlaceZone DaoServicePickupPlaceZone() {
    if (_daoServicePickupPlaceZone != null) {
      return _daoServicePickupPlaceZone;
    } else {
      synchronized(this) {
        if(_daoServicePickupPlaceZone == null) {
          _daoServicePickupPlaceZone = new DaoServicePickupPlaceZone_Impl(this);
        }
        return _daoServicePickupPlaceZone;
      }
    }
  }

  // First call builds DaoServicePickupPlaceZoneEntrance_Impl; every later call returns it from the
  // fast path.
  @Override
  public DaoServicePickupPlaceZoneEntrance DaoServicePickupPlaceZoneEntrance() {
    if (_daoServicePickupPlaceZoneEntrance != null) {
      return _daoServicePickupPlaceZoneEntrance;
    } else {
      synchronized(this) {
        if(_daoServicePickupPlaceZoneEntrance == null) {
          _daoServicePickupPlaceZoneEntrance = new DaoServicePickupPlaceZoneEntrance_Impl(this);
        }
        return _daoServicePickupPlaceZoneEntrance;
      }
    }
  }

  // Same lazy construction; a thrown constructor leaves no half-set state, since the field is
  // written only after construction completes.
  @Override
  public DaoServicePromo DaoServicePromo() {
    if (_daoServicePromo != null) {
      return _daoServicePromo;
    } else {
      synchronized(this) {
        if(_daoServicePromo == null) {
          _daoServicePromo = new DaoServicePromo_Impl(this);
        }
        return _daoServicePromo;
      }
    }
  }

  // Each call after the first is lock-free; only the initial construction is serialised.
  @Override
  public DaoServiceRequestBy DaoServiceRequestBy() {
    if (_daoServiceRequestBy != null) {
      return _daoServiceRequestBy;
    } else {
      synchronized(this) {
        if(_daoServiceRequestBy == null) {
          _daoServiceRequestBy = new DaoServiceRequestBy_Impl(this);
        }
        return _daoServiceRequestBy;
      }
    }
  }

  // Built once per database instance and reused; there is no path that replaces or discards it.
  @Override
  public DaoServiceRoute DaoServiceRoute() {
    if (_daoServiceRoute != null) {
      return _daoServiceRoute;
    } else {
      synchronized(this) {
        if(_daoServiceRoute == null) {
          _daoServiceRoute = new DaoServiceRoute_Impl(this);
        }
        return _daoServiceRoute;
      }
    }
  }

  // Lazily built like the rest; the method returns inside the synchronized block so the read of
  // the field is ordered after its write.
  @Override
  public DaoServiceSpliceService DaoServiceSpliceService() {
    if (_daoServiceSpliceService != null) {
      return _daoServiceSpliceService;
    } else {
      synchronized(this) {
        if(_daoServiceSpliceService == null) {
          _daoServiceSpliceService = new DaoServiceSpliceService_Impl(this);
        }
        return _daoServiceSpliceService;
      }
    }
  }

  // First caller builds the DAO under the shared lock; later callers read the volatile field and
  // return immediately.
  @Override
  public DaoServiceSpliceServiceFinishLocation DaoServiceSpliceServiceFinishLocation() {
    if (_daoServiceSpliceServiceFinishLocation != null) {
      return _daoServiceSpliceServiceFinishLocation;
    } else {
      synchronized(this) {
        if(_daoServiceSpliceServiceFinishLocation == null) {
          _daoServiceSpliceServiceFinishLocation = new DaoServiceSpliceServiceFinishLocation_Impl(this);
        }
        return _daoServiceSpliceServiceFinishLocation;
      }
    }
  }

  // Same double-checked lazy creation; concurrent first calls still yield exactly one
  // DaoServiceStatus_Impl.
  @Override
  public DaoServiceStatus DaoServiceStatus() {
    if (_daoServiceStatus != null) {
      return _daoServiceStatus;
    } else {
      synchronized(this) {
        if(_daoServiceStatus == null) {
          _daoServiceStatus = new DaoServiceStatus_Impl(this);
        }
        return _daoServiceStatus;
      }
    }
  }

  // Cached after first use; an exception during construction is rethrown to the caller and leaves
  // the field null for a later retry.
  @Override
  public DaoServiceType DaoServiceType() {
    if (_daoServiceType != null) {
      return _daoServiceType;
    } else {
      synchronized(this) {
        if(_daoServiceType == null) {
          _daoServiceType = new DaoServiceType_Impl(this);
        }
        return _daoServiceType;
      }
    }
  }

  // Lazily built with the same check, lock, re-check sequence used by every accessor above.
  @Override
  public DaoServiceVehicle DaoServiceVehicle() {
    if (_daoServiceVehicle != null) {
      return _daoServiceVehicle;
    } else {
      synchronized(this) {
        if(_daoServiceVehicle == null) {
          _daoServiceVehicle = new DaoServiceVehicle_Impl(this);
        }
        return _daoServiceVehicle;
      }
    }
  }

  // Empties every table this database defines inside one write transaction, then checkpoints the
  // WAL and compacts the file. Deletion order does not matter because foreign-key checks are
  // deferred until commit, by which point both parent and child rows are gone. room_master_table
  // is left alone, so the stored schema hash survives.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries; the deletes,
    // checkpoint and VACUUM below can take long.
    super.assertNotMainThread();
    // Getting the writable database may open, create or migrate the file through the callbacks in
    // createOpenHelper if it was not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through RoomDatabase rather than the raw handle lets Room sync its invalidation
      // tracker, so observers of the emptied tables are notified after the transaction ends.
      super.beginTransaction();
      // defer_foreign_keys postpones foreign-key enforcement to commit and resets itself when the
      // transaction ends. Without it the delete of Service, which runs while ServicePassenger,
      // ServicePayment and other children still hold rows pointing at it, would fail at once under
      // the NO ACTION constraints.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Client`");
      _db.execSQL("DELETE FROM `Company`");
      _db.execSQL("DELETE FROM `Menu`");
      _db.execSQL("DELETE FROM `Parameter`");
      _db.execSQL("DELETE FROM `Configuration`");
      _db.execSQL("DELETE FROM `Device`");
      _db.execSQL("DELETE FROM `Location`");
      _db.execSQL("DELETE FROM `ServiceCargoInfo`");
      _db.execSQL("DELETE FROM `ServiceClient`");
      _db.execSQL("DELETE FROM `ServiceCompany`");
      _db.execSQL("DELETE FROM `ServiceCurrency`");
      _db.execSQL("DELETE FROM `ServiceDestinationFavoriteAddress`");
      _db.execSQL("DELETE FROM `ServiceDestination`");
      _db.execSQL("DELETE FROM `ServiceDriver`");
      _db.execSQL("DELETE FROM `ServiceFlight`");
      _db.execSQL("DELETE FROM `ServiceLocation`");
      // Service is cleared before several of its child tables; this only succeeds because the
      // foreign-key checks were deferred above.
      _db.execSQL("DELETE FROM `Service`");
      _db.execSQL("DELETE FROM `ServiceDestinationContact`");
      _db.execSQL("DELETE FROM `ServicePassenger`");
      _db.execSQL("DELETE FROM `ServicePaymentCard`");
      _db.execSQL("DELETE FROM `ServicePaymentCardError`");
      // ServicePayment goes after its card and card-error children here, so this particular pair
      // would pass even with immediate checks.
      _db.execSQL("DELETE FROM `ServicePayment`");
      _db.execSQL("DELETE FROM `ServicePickupContact`");
      _db.execSQL("DELETE FROM `ServicePickupPlaceZone`");
      _db.execSQL("DELETE FROM `ServicePickupPlaceZoneEntrance`");
      _db.execSQL("DELETE FROM `ServicePickupFavoriteAddress`");
      // ServicePickup is emptied after its contact, zone, entrance and favorite-address children,
      // which all reference it.
      _db.execSQL("DELETE FROM `ServicePickup`");
      _db.execSQL("DELETE FROM `ServiceRequestBy`");
      _db.execSQL("DELETE FROM `ServiceRoute`");
      _db.execSQL("DELETE FROM `ServiceStatus`");
      _db.execSQL("DELETE FROM `ServiceType`");
      _db.execSQL("DELETE FROM `ServiceVehicle`");
      _db.execSQL("DELETE FROM `ServicePromo`");
      _db.execSQL("DELETE FROM `Favorite`");
      // The finish-location child is cleared before ServiceSpliceService, whose unique service
      // column it references.
      _db.execSQL("DELETE FROM `ServiceSpliceServiceFinishLocation`");
      _db.execSQL("DELETE FROM `ServiceSpliceService`");
      // Reached only if every delete succeeded; any exception skips it, and endTransaction then
      // rolls back all deletes together.
      super.setTransactionSuccessful();
    } finally {
      // Always runs, committing or rolling back, so a failed delete leaves every table as it was
      // before the call.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open; then endTransaction above only ended the inner level and the file is not
      // compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so space freed by the deletes is given back instead of staying as free
        // pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that records which tables change so observable queries over them can rerun
  // after writes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table in this schema is a full-text-search table with shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views, so no view maps to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the CREATE statements exactly; an observer registered for a table missing
    // from this list is rejected by the tracker rather than silently ignored.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Client","Company","Menu","Parameter","Configuration","Device","Location","Service","ServiceCargoInfo","ServiceClient","ServiceCompany","ServiceCurrency","ServiceDestination","ServiceDestinationContact","ServiceDestinationFavoriteAddress","ServiceDriver","ServiceFlight","ServiceLocation","ServicePassenger","ServicePayment","ServicePaymentCard","ServicePaymentCardError","ServicePickup","ServicePickupContact","ServicePickupPlaceZone","ServicePickupPlaceZoneEntrance","ServicePickupFavoriteAddress","ServiceRequestBy","ServiceRoute","ServiceStatus","ServiceType","ServiceVehicle","ServicePromo","Favorite","ServiceSpliceService","ServiceSpliceServiceFinishLocation");
  }

  // Builds the SQLite open helper behind every query: a RoomOpenHelper callback carrying the
  // schema callbacks below, handed to the helper factory from the configuration.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 5 given to the delegate is the schema version. When the file holds a lower version,
    // RoomOpenHelper looks for migrations and, where none apply and the builder allows it, falls
    // back to dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs on a brand-new file, or after dropAllTables in a destructive fallback. IF NOT EXISTS
      // on every statement keeps a repeated run from failing on objects already present.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Client is keyed by a TEXT id; NOT NULL matters because SQLite would otherwise accept
        // NULL in a non-integer primary key. All other columns are nullable, so any of them may be
        // absent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Client` (`id` TEXT NOT NULL, `cellPhone` TEXT, `city` TEXT, `countryCode` TEXT, `document` TEXT, `documentTypeId` INTEGER, `email` TEXT, `enable` INTEGER, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, `idClientOld` INTEGER, PRIMARY KEY(`id`))");
        // A separate non-unique index on the primary-key column; onValidateSchema expects exactly
        // this name and shape.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Client_id` ON `Client` (`id`)");
        // Company is keyed by its TEXT companyId, with nullable name columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Company` (`companyId` TEXT NOT NULL, `businessName` TEXT, `tradeName` TEXT, PRIMARY KEY(`companyId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Company_companyId` ON `Company` (`companyId`)");
        // id is an INTEGER PRIMARY KEY AUTOINCREMENT, an alias of the rowid; AUTOINCREMENT keeps
        // ids from being reused. Example: if the last Menu id was 7, clearAllTables does not reset
        // the sequence, so the next insert still gets 8.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `companyId` TEXT, `description` TEXT, `href` TEXT, `menuType` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Menu_id` ON `Menu` (`id`)");
        // Same autoincrement key as Menu, with code, companyId and value stored as nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Parameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `companyId` TEXT, `value` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Parameter_id` ON `Parameter` (`id`)");
        // Keyed by the TEXT code, so inserting a second row with the same code conflicts with the
        // existing one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`code` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Configuration_code` ON `Configuration` (`code`)");
        // Keyed by deviceId; isEncrypted is an INTEGER, the usual SQLite storage for a boolean as
        // 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`deviceId` TEXT NOT NULL, `isEncrypted` INTEGER, `token` TEXT, `notificationToken` TEXT, PRIMARY KEY(`deviceId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_deviceId` ON `Device` (`deviceId`)");
        // Autoincrement key; latitude and longitude are REAL and may be NULL along with the date
        // and origen text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `latitude` REAL, `longitude` REAL, `origen` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_id` ON `Location` (`id`)");
        // Parent table for most Service* tables, whose service columns reference this TEXT id.
        // Because those constraints use NO ACTION, a Service row cannot be deleted outside a
        // deferred transaction while children still point at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Service` (`id` TEXT NOT NULL, `courierPackageInfo` TEXT, `isAlreadyCalificated` INTEGER, `isRequiredServiceCloseCode` INTEGER, `price` REAL, `priceUndiscounted` REAL, `serviceDateTime` TEXT, `shortId` TEXT, `isImmediate` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Service_id` ON `Service` (`id`)");
        // Child of Service through service; with foreign keys on, inserting a service value that
        // has no Service row fails, while NULL passes unchecked. The parent row must therefore be
        // written first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceCargoInfo` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `noHelpers` INTEGER, `noLevelDestination` INTEGER, `noLevelOrigin` INTEGER, `photos` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCargoInfo_id` ON `ServiceCargoInfo` (`id`)");
        // Non-unique index on the foreign key, so several cargo rows may point at one service and
        // parent lookups avoid a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCargoInfo_service` ON `ServiceCargoInfo` (`service`)");
        // Keyed by its own TEXT id and tied to Service through the nullable service column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceClient` (`service` TEXT, `id` TEXT NOT NULL, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceClient_id` ON `ServiceClient` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceClient_service` ON `ServiceClient` (`service`)");
        // Same shape as ServiceClient: its own TEXT key plus a nullable reference to Service.id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceCompany` (`service` TEXT, `id` TEXT NOT NULL, `businessName` TEXT, `tradeName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCompany_id` ON `ServiceCompany` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCompany_service` ON `ServiceCompany` (`service`)");
        // INTEGER id declared NOT NULL in a table-level PRIMARY KEY, without AUTOINCREMENT, so the
        // id comes from the inserted value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceCurrency` (`service` TEXT, `id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `symbol` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCurrency_id` ON `ServiceCurrency` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCurrency_service` ON `ServiceCurrency` (`service`)");
        // Parent of the destination contact and destination favorite-address tables, which
        // reference this TEXT id through their destination column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDestination` (`service` TEXT, `id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestination_id` ON `ServiceDestination` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestination_service` ON `ServiceDestination` (`service`)");
        // Contacts get their own autoincrement primaryKey; id is an ordinary nullable TEXT column
        // with no uniqueness, so two contacts may carry the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDestinationContact` (`destination` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `cellphone` TEXT, `countryCode` TEXT, `firstLastName` TEXT, `firstName` TEXT, `fullNameFormat` TEXT, `secondLastName` TEXT, FOREIGN KEY(`destination`) REFERENCES `ServiceDestination`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestinationContact_id` ON `ServiceDestinationContact` (`id`)");
        // Index on destination supports lookups from a ServiceDestination row to its contacts.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestinationContact_destination` ON `ServiceDestinationContact` (`destination`)");
        // Child of ServiceDestination, not of Service, keyed by an autoincrement id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDestinationFavoriteAddress` (`destination` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT, FOREIGN KEY(`destination`) REFERENCES `ServiceDestination`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestinationFavoriteAddress_id` ON `ServiceDestinationFavoriteAddress` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestinationFavoriteAddress_destination` ON `ServiceDestinationFavoriteAddress` (`destination`)");
        // ServiceDriver is keyed by code rather than id; rating is REAL and may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDriver` (`service` TEXT, `code` TEXT NOT NULL, `firstLastName` TEXT, `firstName` TEXT, `phoneNumber` TEXT, `pictureAnimatedUrl` TEXT, `pictureUrl` TEXT, `rating` REAL, `secondLastName` TEXT, PRIMARY KEY(`code`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDriver_code` ON `ServiceDriver` (`code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDriver_service` ON `ServiceDriver` (`service`)");
        // Autoincrement key; the flight fields are nullable TEXT tied to one service.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceFlight` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flightAirline` TEXT, `flightNumber` TEXT, `flightOrigin` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceFlight_id` ON `ServiceFlight` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceFlight_service` ON `ServiceFlight` (`service`)");
        // Autoincrement key with nullable REAL bearing, position and speed; many rows may
        // reference one service.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceLocation` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bearing` REAL, `latitude` REAL, `longitude` REAL, `speed` REAL, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceLocation_id` ON `ServiceLocation` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceLocation_service` ON `ServiceLocation` (`service`)");
        // INTEGER id without AUTOINCREMENT as the key; clientId is a separate nullable INTEGER
        // with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePassenger` (`service` TEXT, `id` INTEGER NOT NULL, `cellPhone` TEXT, `clientId` INTEGER, `countryCode` TEXT, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePassenger_id` ON `ServicePassenger` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePassenger_service` ON `ServicePassenger` (`service`)");
        // Parent of the payment card and card-error tables, whose payment columns reference this
        // INTEGER id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePayment` (`service` TEXT, `id` INTEGER NOT NULL, `description` TEXT, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePayment_id` ON `ServicePayment` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePayment_service` ON `ServicePayment` (`service`)");
        // payment is INTEGER to match the INTEGER id it references in ServicePayment, while the
        // card's own key is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePaymentCard` (`payment` INTEGER, `id` TEXT NOT NULL, `brand` TEXT, `lastCardNumber` TEXT, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`payment`) REFERENCES `ServicePayment`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePaymentCard_id` ON `ServicePaymentCard` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePaymentCard_payment` ON `ServicePaymentCard` (`payment`)");
        // Errors get an autoincrement key and reference ServicePayment, so one payment may have
        // many error rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePaymentCardError` (`payment` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `details` TEXT, FOREIGN KEY(`payment`) REFERENCES `ServicePayment`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePaymentCardError_id` ON `ServicePaymentCardError` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePaymentCardError_payment` ON `ServicePaymentCardError` (`payment`)");
        // Same column set as ServiceDestination; this table is the parent of the pickup contact,
        // place zone, entrance and favorite-address tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickup` (`service` TEXT, `id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickup_id` ON `ServicePickup` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickup_service` ON `ServicePickup` (`service`)");
        // Like the destination contacts: an autoincrement primaryKey, a nullable non-unique id,
        // and a reference to ServicePickup through pickup.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupContact` (`pickup` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `cellphone` TEXT, `countryCode` TEXT, `firstLastName` TEXT, `firstName` TEXT, `fullNameFormat` TEXT, `secondLastName` TEXT, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This index is on primaryKey, whereas the destination contact table indexes id;
        // validation expects each table's index exactly as created here.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupContact_primaryKey` ON `ServicePickupContact` (`primaryKey`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupContact_pickup` ON `ServicePickupContact` (`pickup`)");
        // Child of ServicePickup with an autoincrement key and a nullable description.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupPlaceZone` (`pickup` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupPlaceZone_id` ON `ServicePickupPlaceZone` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupPlaceZone_pickup` ON `ServicePickupPlaceZone` (`pickup`)");
        // Child of ServicePickup holding a description and nullable coordinates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupPlaceZoneEntrance` (`pickup` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `latitude` REAL, `longitude` REAL, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupPlaceZoneEntrance_id` ON `ServicePickupPlaceZoneEntrance` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupPlaceZoneEntrance_pickup` ON `ServicePickupPlaceZoneEntrance` (`pickup`)");
        // Child of ServicePickup, shaped like the destination favorite-address table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupFavoriteAddress` (`pickup` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupFavoriteAddress_id` ON `ServicePickupFavoriteAddress` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupFavoriteAddress_pickup` ON `ServicePickupFavoriteAddress` (`pickup`)");
        // Same shape as ServiceClient: its own TEXT key plus nullable name columns and a reference
        // to Service.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceRequestBy` (`service` TEXT, `id` TEXT NOT NULL, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceRequestBy_id` ON `ServiceRequestBy` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceRequestBy_service` ON `ServiceRequestBy` (`service`)");
        // Autoincrement key; distance and duration are INTEGER and the polyline is TEXT, all
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceRoute` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distanceInMeters` INTEGER, `durationInSeconds` INTEGER, `overviewPolyline` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceRoute_id` ON `ServiceRoute` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceRoute_service` ON `ServiceRoute` (`service`)");
        // INTEGER id without AUTOINCREMENT, plus nullable name and description, tied to one
        // service.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceStatus` (`service` TEXT, `id` INTEGER NOT NULL, `description` TEXT, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceStatus_id` ON `ServiceStatus` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceStatus_service` ON `ServiceStatus` (`service`)");
        // INTEGER id without AUTOINCREMENT; the min, max and is-flags are nullable INTEGER
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceType` (`service` TEXT, `id` INTEGER NOT NULL, `cargoPhotoMax` INTEGER, `cargoPhotoMin` INTEGER, `description` TEXT, `destinationsMax` INTEGER, `destinationsMin` INTEGER, `isCargo` INTEGER, `isCourier` INTEGER, `isRestrictedAddNewDestination` INTEGER, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceType_id` ON `ServiceType` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceType_service` ON `ServiceType` (`service`)");
        // INTEGER id without AUTOINCREMENT; vehicleTypeId is a plain INTEGER with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceVehicle` (`service` TEXT, `id` INTEGER NOT NULL, `colorHex` TEXT, `layerOneUrl` TEXT, `layerTwoUrl` TEXT, `licensePlate` TEXT, `make` TEXT, `model` TEXT, `vehicleType` TEXT, `vehicleTypeId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceVehicle_id` ON `ServiceVehicle` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceVehicle_service` ON `ServiceVehicle` (`service`)");
        // Keyed by a TEXT id; valueDiscount is REAL and expireAt is stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePromo` (`service` TEXT, `id` TEXT NOT NULL, `typeDiscount` TEXT, `valueDiscount` REAL, `code` TEXT, `expireAt` TEXT, `currencySymbol` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePromo_id` ON `ServicePromo` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePromo_service` ON `ServicePromo` (`service`)");
        // One of the few tables with no foreign key; its INTEGER id has no AUTOINCREMENT, so it
        // comes from the inserted value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`id` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `secondaryText` TEXT, `alias` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Favorite_id` ON `Favorite` (`id`)");
        // Autoincrement key and an INTEGER shortId, with a reference to Service through service.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceService` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortId` INTEGER, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceService_id` ON `ServiceSpliceService` (`id`)");
        // The only UNIQUE index in the schema. It lets ServiceSpliceServiceFinishLocation
        // reference this service column, since SQLite requires a referenced parent column to be a
        // primary key or carry a unique index. It also allows at most one row per non-NULL
        // service; a second row with the same service fails, while NULLs do not collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ServiceSpliceService_service` ON `ServiceSpliceService` (`service`)");
        // References ServiceSpliceService.service rather than an id, so a finish location is tied
        // to its service only through the splice-service row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceServiceFinishLocation` (`service` TEXT, `id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `ServiceSpliceService`(`service`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Only the service index is created; the TEXT id key has no separate index here.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceServiceFinishLocation_service` ON `ServiceSpliceServiceFinishLocation` (`service`)");
        // Bookkeeping table that RoomOpenHelper reads on every open to compare the stored schema
        // hash with the one this class expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under a fixed id, so re-running creation overwrites
        // the hash instead of adding rows. The string must stay equal to the first hash passed to
        // RoomOpenHelper along with this delegate, or opening reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b3062d5ef4d8bcdcf53fdb784d1c691')");
      }

      // Called by RoomOpenHelper when a destructive fallback replaces the schema; drops every
      // table, then notifies the registered callbacks before createAllTables rebuilds them.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run against a file where some of these tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `Client`");
        _db.execSQL("DROP TABLE IF EXISTS `Company`");
        _db.execSQL("DROP TABLE IF EXISTS `Menu`");
        _db.execSQL("DROP TABLE IF EXISTS `Parameter`");
        _db.execSQL("DROP TABLE IF EXISTS `Configuration`");
        _db.execSQL("DROP TABLE IF EXISTS `Device`");
        _db.execSQL("DROP TABLE IF EXISTS `Location`");
        _db.execSQL("DROP TABLE IF EXISTS `Service`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceCargoInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceClient`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceCompany`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceCurrency`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceDestination`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceDestinationContact`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceDestinationFavoriteAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceDriver`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceFlight`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePassenger`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePayment`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePaymentCard`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePaymentCardError`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePickup`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePickupContact`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePickupPlaceZone`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePickupPlaceZoneEntrance`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePickupFavoriteAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceRequestBy`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceRoute`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceType`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceVehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicePromo`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceSpliceService`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceSpliceServiceFinishLocation`");
        // The null check covers a database built without any callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run after all drops and in list order, so the tables are already gone when
            // each one is told about the destructive migration.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards to each builder callback in list
      // order.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Keeps the open handle so RoomDatabase methods that check or use the current connection
        // have it.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection, so it is switched on
        // at every open; without it none of the REFERENCES clauses in createAllTables would be
        // enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before any user callback runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, drops any full-text-search content-sync triggers; this schema has
      // no such tables, so normally none exist.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no full-text-search tables there are no sync triggers to recreate after
      // migrating.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Checks the live tables against the expected schema in a fixed order and returns at the
      // first mismatch, with a message naming the table and its entity class plus the expected and
      // found descriptions. RoomOpenHelper turns a failed result into an exception, so the open
      // fails.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom): id is NOT
        // NULL and the first primary-key column (position 1); position 0 marks every other column
        // as outside the key. The capacity of 12 equals Client's column count.
        final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(12);
        _columnsClient.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("cellPhone", new TableInfo.Column("cellPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("document", new TableInfo.Column("document", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("documentTypeId", new TableInfo.Column("documentTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("enable", new TableInfo.Column("enable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("idClientOld", new TableInfo.Column("idClientOld", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Client has no foreign keys, so the expected set is empty and the live table must have
        // none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(1);
        // Index(name, unique, columns, orders): a non-unique ascending index on id, matching the
        // CREATE INDEX statement; renaming only one side breaks validation.
        _indicesClient.add(new TableInfo.Index("index_Client_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoClient = new TableInfo("Client", _columnsClient, _foreignKeysClient, _indicesClient);
        final TableInfo _existingClient = TableInfo.read(_db, "Client");
        // equals compares columns, foreign keys and indices, so an extra, missing or retyped
        // column gives false.
        if (!_infoClient.equals(_existingClient)) {
          // Returning here stops the check, so the message only ever reports the first mismatching
          // table.
          return new RoomOpenHelper.ValidationResult(false, "Client(nexus.client.logic.model.room.entity.client.RoomClient).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
        // Three expected columns, with companyId alone as the primary key.
        final HashMap<String, TableInfo.Column> _columnsCompany = new HashMap<String, TableInfo.Column>(3);
        _columnsCompany.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("businessName", new TableInfo.Column("businessName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("tradeName", new TableInfo.Column("tradeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompany = new HashSet<TableInfo.Index>(1);
        _indicesCompany.add(new TableInfo.Index("index_Company_companyId", false, Arrays.asList("companyId"), Arrays.asList("ASC")));
        final TableInfo _infoCompany = new TableInfo("Company", _columnsCompany, _foreignKeysCompany, _indicesCompany);
        final TableInfo _existingCompany = TableInfo.read(_db, "Company");
        if (!_infoCompany.equals(_existingCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "Company(nexus.client.logic.model.room.entity.client.RoomCompany).\n"
                  + " Expected:\n" + _infoCompany + "\n"
                  + " Found:\n" + _existingCompany);
        }
        // Menu's id is INTEGER, NOT NULL and key position 1, matching its AUTOINCREMENT
        // declaration.
        final HashMap<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(7);
        _columnsMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("href", new TableInfo.Column("href", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("menuType", new TableInfo.Column("menuType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(1);
        _indicesMenu.add(new TableInfo.Index("index_Menu_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoMenu = new TableInfo("Menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final TableInfo _existingMenu = TableInfo.read(_db, "Menu");
        if (!_infoMenu.equals(_existingMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "Menu(nexus.client.logic.model.room.entity.client.RoomMenu).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
        // Parameter has four columns and, like Menu, no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsParameter = new HashMap<String, TableInfo.Column>(4);
        _columnsParameter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParameter.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParameter.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParameter.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParameter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParameter = new HashSet<TableInfo.Index>(1);
        _indicesParameter.add(new TableInfo.Index("index_Parameter_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoParameter = new TableInfo("Parameter", _columnsParameter, _foreignKeysParameter, _indicesParameter);
        final TableInfo _existingParameter = TableInfo.read(_db, "Parameter");
        if (!_infoParameter.equals(_existingParameter)) {
          return new RoomOpenHelper.ValidationResult(false, "Parameter(nexus.client.logic.model.room.entity.client.RoomParameter).\n"
                  + " Expected:\n" + _infoParameter + "\n"
                  + " Found:\n" + _existingParameter);
        }
        // Configuration expects only code and value, with code as the primary key.
        final HashMap<String, TableInfo.Column> _columnsConfiguration = new HashMap<String, TableInfo.Column>(2);
        _columnsConfiguration.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguration = new HashSet<TableInfo.Index>(1);
        _indicesConfiguration.add(new TableInfo.Index("index_Configuration_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        final TableInfo _infoConfiguration = new TableInfo("Configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        final TableInfo _existingConfiguration = TableInfo.read(_db, "Configuration");
        if (!_infoConfiguration.equals(_existingConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "Configuration(nexus.client.logic.model.room.entity.configuration.RoomConfiguration).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        // Device expects deviceId as its TEXT key and three nullable columns.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(4);
        _columnsDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isEncrypted", new TableInfo.Column("isEncrypted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("notificationToken", new TableInfo.Column("notificationToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(1);
        _indicesDevice.add(new TableInfo.Index("index_Device_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "Device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "Device(nexus.client.logic.model.room.entity.device.RoomDevice).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Location's latitude and longitude are expected as REAL; a live table storing them as
        // TEXT would fail.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("origen", new TableInfo.Column("origen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(1);
        _indicesLocation.add(new TableInfo.Index("index_Location_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "Location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "Location(nexus.client.logic.model.room.entity.location.RoomLocation).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Service has nine columns and no foreign keys of its own; its children declare the
        // references to it.
        final HashMap<String, TableInfo.Column> _columnsService = new HashMap<String, TableInfo.Column>(9);
        _columnsService.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("courierPackageInfo", new TableInfo.Column("courierPackageInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("isAlreadyCalificated", new TableInfo.Column("isAlreadyCalificated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("isRequiredServiceCloseCode", new TableInfo.Column("isRequiredServiceCloseCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("priceUndiscounted", new TableInfo.Column("priceUndiscounted", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("serviceDateTime", new TableInfo.Column("serviceDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("shortId", new TableInfo.Column("shortId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsService.put("isImmediate", new TableInfo.Column("isImmediate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesService = new HashSet<TableInfo.Index>(1);
        _indicesService.add(new TableInfo.Index("index_Service_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoService = new TableInfo("Service", _columnsService, _foreignKeysService, _indicesService);
        final TableInfo _existingService = TableInfo.read(_db, "Service");
        if (!_infoService.equals(_existingService)) {
          return new RoomOpenHelper.ValidationResult(false, "Service(nexus.client.logic.model.room.entity.service.RoomService).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService);
        }
        // From here on, child tables also carry an expected foreign-key set.
        final HashMap<String, TableInfo.Column> _columnsServiceCargoInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsServiceCargoInfo.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCargoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCargoInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCargoInfo.put("noHelpers", new TableInfo.Column("noHelpers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCargoInfo.put("noLevelDestination", new TableInfo.Column("noLevelDestination", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCargoInfo.put("noLevelOrigin", new TableInfo.Column("noLevelOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCargoInfo.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceCargoInfo = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey(referenceTable, onDelete, onUpdate, columns, referenceColumns): service
        // points at Service.id, with NO ACTION for both delete and update as in the CREATE TABLE.
        _foreignKeysServiceCargoInfo.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        // Two indices are expected: one on the key and one on the foreign-key column.
        final HashSet<TableInfo.Index> _indicesServiceCargoInfo = new HashSet<TableInfo.Index>(2);
        _indicesServiceCargoInfo.add(new TableInfo.Index("index_ServiceCargoInfo_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceCargoInfo.add(new TableInfo.Index("index_ServiceCargoInfo_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceCargoInfo = new TableInfo("ServiceCargoInfo", _columnsServiceCargoInfo, _foreignKeysServiceCargoInfo, _indicesServiceCargoInfo);
        final TableInfo _existingServiceCargoInfo = TableInfo.read(_db, "ServiceCargoInfo");
        if (!_infoServiceCargoInfo.equals(_existingServiceCargoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceCargoInfo(nexus.client.logic.model.room.entity.service.RoomServiceCargoInfo).\n"
                  + " Expected:\n" + _infoServiceCargoInfo + "\n"
                  + " Found:\n" + _existingServiceCargoInfo);
        }
        // ServiceClient's key is TEXT, unlike the INTEGER keys of the cargo-info table above.
        final HashMap<String, TableInfo.Column> _columnsServiceClient = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceClient.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceClient.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceClient.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceClient.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceClient.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceClient = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceClient.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceClient = new HashSet<TableInfo.Index>(2);
        _indicesServiceClient.add(new TableInfo.Index("index_ServiceClient_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceClient.add(new TableInfo.Index("index_ServiceClient_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceClient = new TableInfo("ServiceClient", _columnsServiceClient, _foreignKeysServiceClient, _indicesServiceClient);
        final TableInfo _existingServiceClient = TableInfo.read(_db, "ServiceClient");
        if (!_infoServiceClient.equals(_existingServiceClient)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceClient(nexus.client.logic.model.room.entity.service.RoomServiceClient).\n"
                  + " Expected:\n" + _infoServiceClient + "\n"
                  + " Found:\n" + _existingServiceClient);
        }
        // Four columns; the foreign key and both indices follow the same scheme as ServiceClient.
        final HashMap<String, TableInfo.Column> _columnsServiceCompany = new HashMap<String, TableInfo.Column>(4);
        _columnsServiceCompany.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCompany.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCompany.put("businessName", new TableInfo.Column("businessName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCompany.put("tradeName", new TableInfo.Column("tradeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceCompany = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceCompany.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceCompany = new HashSet<TableInfo.Index>(2);
        _indicesServiceCompany.add(new TableInfo.Index("index_ServiceCompany_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceCompany.add(new TableInfo.Index("index_ServiceCompany_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceCompany = new TableInfo("ServiceCompany", _columnsServiceCompany, _foreignKeysServiceCompany, _indicesServiceCompany);
        final TableInfo _existingServiceCompany = TableInfo.read(_db, "ServiceCompany");
        if (!_infoServiceCompany.equals(_existingServiceCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceCompany(nexus.client.logic.model.room.entity.service.RoomServiceCompany).\n"
                  + " Expected:\n" + _infoServiceCompany + "\n"
                  + " Found:\n" + _existingServiceCompany);
        }
        // ServiceCurrency's id is expected as INTEGER and NOT NULL with key position 1.
        final HashMap<String, TableInfo.Column> _columnsServiceCurrency = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceCurrency.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCurrency.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCurrency.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCurrency.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceCurrency.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceCurrency = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceCurrency.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceCurrency = new HashSet<TableInfo.Index>(2);
        _indicesServiceCurrency.add(new TableInfo.Index("index_ServiceCurrency_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceCurrency.add(new TableInfo.Index("index_ServiceCurrency_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceCurrency = new TableInfo("ServiceCurrency", _columnsServiceCurrency, _foreignKeysServiceCurrency, _indicesServiceCurrency);
        final TableInfo _existingServiceCurrency = TableInfo.read(_db, "ServiceCurrency");
        if (!_infoServiceCurrency.equals(_existingServiceCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceCurrency(nexus.client.logic.model.room.entity.service.RoomServiceCurrency).\n"
                  + " Expected:\n" + _infoServiceCurrency + "\n"
                  + " Found:\n" + _existingServiceCurrency);
        }
        // Eight columns; onRoute is INTEGER and price is REAL.
        final HashMap<String, TableInfo.Column> _columnsServiceDestination = new HashMap<String, TableInfo.Column>(8);
        _columnsServiceDestination.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("mainText", new TableInfo.Column("mainText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("onRoute", new TableInfo.Column("onRoute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestination.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceDestination = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceDestination.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceDestination = new HashSet<TableInfo.Index>(2);
        _indicesServiceDestination.add(new TableInfo.Index("index_ServiceDestination_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceDestination.add(new TableInfo.Index("index_ServiceDestination_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceDestination = new TableInfo("ServiceDestination", _columnsServiceDestination, _foreignKeysServiceDestination, _indicesServiceDestination);
        final TableInfo _existingServiceDestination = TableInfo.read(_db, "ServiceDestination");
        if (!_infoServiceDestination.equals(_existingServiceDestination)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceDestination(nexus.client.logic.model.room.entity.service.RoomServiceDestination).\n"
                  + " Expected:\n" + _infoServiceDestination + "\n"
                  + " Found:\n" + _existingServiceDestination);
        }
        // Nine columns, with the primary key on primaryKey rather than id.
        final HashMap<String, TableInfo.Column> _columnsServiceDestinationContact = new HashMap<String, TableInfo.Column>(9);
        _columnsServiceDestinationContact.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // primaryKey, not id, carries position 1; id is a plain nullable TEXT column, so several
        // contacts may share the same id.
        _columnsServiceDestinationContact.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("fullNameFormat", new TableInfo.Column("fullNameFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationContact.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceDestinationContact = new HashSet<TableInfo.ForeignKey>(1);
        // References ServiceDestination.id through destination, not Service.
        _foreignKeysServiceDestinationContact.add(new TableInfo.ForeignKey("ServiceDestination", "NO ACTION", "NO ACTION", Arrays.asList("destination"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceDestinationContact = new HashSet<TableInfo.Index>(2);
        _indicesServiceDestinationContact.add(new TableInfo.Index("index_ServiceDestinationContact_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceDestinationContact.add(new TableInfo.Index("index_ServiceDestinationContact_destination", false, Arrays.asList("destination"), Arrays.asList("ASC")));
        final TableInfo _infoServiceDestinationContact = new TableInfo("ServiceDestinationContact", _columnsServiceDestinationContact, _foreignKeysServiceDestinationContact, _indicesServiceDestinationContact);
        final TableInfo _existingServiceDestinationContact = TableInfo.read(_db, "ServiceDestinationContact");
        if (!_infoServiceDestinationContact.equals(_existingServiceDestinationContact)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceDestinationContact(nexus.client.logic.model.room.entity.service.RoomServiceDestinationContact).\n"
                  + " Expected:\n" + _infoServiceDestinationContact + "\n"
                  + " Found:\n" + _existingServiceDestinationContact);
        }
        // Three columns, with the foreign key pointing at ServiceDestination.
        final HashMap<String, TableInfo.Column> _columnsServiceDestinationFavoriteAddress = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceDestinationFavoriteAddress.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationFavoriteAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDestinationFavoriteAddress.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceDestinationFavoriteAddress = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceDestinationFavoriteAddress.add(new TableInfo.ForeignKey("ServiceDestination", "NO ACTION", "NO ACTION", Arrays.asList("destination"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceDestinationFavoriteAddress = new HashSet<TableInfo.Index>(2);
        _indicesServiceDestinationFavoriteAddress.add(new TableInfo.Index("index_ServiceDestinationFavoriteAddress_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceDestinationFavoriteAddress.add(new TableInfo.Index("index_ServiceDestinationFavoriteAddress_destination", false, Arrays.asList("destination"), Arrays.asList("ASC")));
        final TableInfo _infoServiceDestinationFavoriteAddress = new TableInfo("ServiceDestinationFavoriteAddress", _columnsServiceDestinationFavoriteAddress, _foreignKeysServiceDestinationFavoriteAddress, _indicesServiceDestinationFavoriteAddress);
        final TableInfo _existingServiceDestinationFavoriteAddress = TableInfo.read(_db, "ServiceDestinationFavoriteAddress");
        if (!_infoServiceDestinationFavoriteAddress.equals(_existingServiceDestinationFavoriteAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceDestinationFavoriteAddress(nexus.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress).\n"
                  + " Expected:\n" + _infoServiceDestinationFavoriteAddress + "\n"
                  + " Found:\n" + _existingServiceDestinationFavoriteAddress);
        }
        // ServiceDriver's key column is code, and its expected key index is named after code.
        final HashMap<String, TableInfo.Column> _columnsServiceDriver = new HashMap<String, TableInfo.Column>(9);
        _columnsServiceDriver.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("pictureAnimatedUrl", new TableInfo.Column("pictureAnimatedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceDriver.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceDriver = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceDriver.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceDriver = new HashSet<TableInfo.Index>(2);
        _indicesServiceDriver.add(new TableInfo.Index("index_ServiceDriver_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        _indicesServiceDriver.add(new TableInfo.Index("index_ServiceDriver_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceDriver = new TableInfo("ServiceDriver", _columnsServiceDriver, _foreignKeysServiceDriver, _indicesServiceDriver);
        final TableInfo _existingServiceDriver = TableInfo.read(_db, "ServiceDriver");
        if (!_infoServiceDriver.equals(_existingServiceDriver)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceDriver(nexus.client.logic.model.room.entity.service.RoomServiceDriver).\n"
                  + " Expected:\n" + _infoServiceDriver + "\n"
                  + " Found:\n" + _existingServiceDriver);
        }
        // Five columns with an INTEGER autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsServiceFlight = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceFlight.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceFlight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceFlight.put("flightAirline", new TableInfo.Column("flightAirline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceFlight.put("flightNumber", new TableInfo.Column("flightNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceFlight.put("flightOrigin", new TableInfo.Column("flightOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceFlight = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceFlight.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceFlight = new HashSet<TableInfo.Index>(2);
        _indicesServiceFlight.add(new TableInfo.Index("index_ServiceFlight_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceFlight.add(new TableInfo.Index("index_ServiceFlight_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceFlight = new TableInfo("ServiceFlight", _columnsServiceFlight, _foreignKeysServiceFlight, _indicesServiceFlight);
        final TableInfo _existingServiceFlight = TableInfo.read(_db, "ServiceFlight");
        if (!_infoServiceFlight.equals(_existingServiceFlight)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceFlight(nexus.client.logic.model.room.entity.service.RoomServiceFlight).\n"
                  + " Expected:\n" + _infoServiceFlight + "\n"
                  + " Found:\n" + _existingServiceFlight);
        }
        // Six columns; bearing, latitude, longitude and speed are all nullable REAL.
        final HashMap<String, TableInfo.Column> _columnsServiceLocation = new HashMap<String, TableInfo.Column>(6);
        _columnsServiceLocation.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocation.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocation.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceLocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceLocation.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceLocation = new HashSet<TableInfo.Index>(2);
        _indicesServiceLocation.add(new TableInfo.Index("index_ServiceLocation_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceLocation.add(new TableInfo.Index("index_ServiceLocation_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceLocation = new TableInfo("ServiceLocation", _columnsServiceLocation, _foreignKeysServiceLocation, _indicesServiceLocation);
        final TableInfo _existingServiceLocation = TableInfo.read(_db, "ServiceLocation");
        if (!_infoServiceLocation.equals(_existingServiceLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceLocation(nexus.client.logic.model.room.entity.service.RoomServiceLocation).\n"
                  + " Expected:\n" + _infoServiceLocation + "\n"
                  + " Found:\n" + _existingServiceLocation);
        }
        // Eight columns; clientId is an INTEGER with no expected foreign key.
        final HashMap<String, TableInfo.Column> _columnsServicePassenger = new HashMap<String, TableInfo.Column>(8);
        _columnsServicePassenger.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("cellPhone", new TableInfo.Column("cellPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("clientId", new TableInfo.Column("clientId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePassenger.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePassenger = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePassenger.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePassenger = new HashSet<TableInfo.Index>(2);
        _indicesServicePassenger.add(new TableInfo.Index("index_ServicePassenger_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePassenger.add(new TableInfo.Index("index_ServicePassenger_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServicePassenger = new TableInfo("ServicePassenger", _columnsServicePassenger, _foreignKeysServicePassenger, _indicesServicePassenger);
        final TableInfo _existingServicePassenger = TableInfo.read(_db, "ServicePassenger");
        if (!_infoServicePassenger.equals(_existingServicePassenger)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePassenger(nexus.client.logic.model.room.entity.service.RoomServicePassenger).\n"
                  + " Expected:\n" + _infoServicePassenger + "\n"
                  + " Found:\n" + _existingServicePassenger);
        }
        // Four columns; this table is the parent that the next two tables reference.
        final HashMap<String, TableInfo.Column> _columnsServicePayment = new HashMap<String, TableInfo.Column>(4);
        _columnsServicePayment.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePayment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePayment.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePayment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePayment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePayment.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePayment = new HashSet<TableInfo.Index>(2);
        _indicesServicePayment.add(new TableInfo.Index("index_ServicePayment_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePayment.add(new TableInfo.Index("index_ServicePayment_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServicePayment = new TableInfo("ServicePayment", _columnsServicePayment, _foreignKeysServicePayment, _indicesServicePayment);
        final TableInfo _existingServicePayment = TableInfo.read(_db, "ServicePayment");
        if (!_infoServicePayment.equals(_existingServicePayment)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePayment(nexus.client.logic.model.room.entity.service.RoomServicePayment).\n"
                  + " Expected:\n" + _infoServicePayment + "\n"
                  + " Found:\n" + _existingServicePayment);
        }
        final HashMap<String, TableInfo.Column> _columnsServicePaymentCard = new HashMap<String, TableInfo.Column>(5);
        // payment is INTEGER to match the INTEGER id of ServicePayment that it references.
        _columnsServicePaymentCard.put("payment", new TableInfo.Column("payment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCard.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCard.put("lastCardNumber", new TableInfo.Column("lastCardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCard.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePaymentCard = new HashSet<TableInfo.ForeignKey>(1);
        // References ServicePayment.id through payment, not Service.
        _foreignKeysServicePaymentCard.add(new TableInfo.ForeignKey("ServicePayment", "NO ACTION", "NO ACTION", Arrays.asList("payment"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePaymentCard = new HashSet<TableInfo.Index>(2);
        _indicesServicePaymentCard.add(new TableInfo.Index("index_ServicePaymentCard_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePaymentCard.add(new TableInfo.Index("index_ServicePaymentCard_payment", false, Arrays.asList("payment"), Arrays.asList("ASC")));
        final TableInfo _infoServicePaymentCard = new TableInfo("ServicePaymentCard", _columnsServicePaymentCard, _foreignKeysServicePaymentCard, _indicesServicePaymentCard);
        final TableInfo _existingServicePaymentCard = TableInfo.read(_db, "ServicePaymentCard");
        if (!_infoServicePaymentCard.equals(_existingServicePaymentCard)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePaymentCard(nexus.client.logic.model.room.entity.service.RoomServicePaymentCard).\n"
                  + " Expected:\n" + _infoServicePaymentCard + "\n"
                  + " Found:\n" + _existingServicePaymentCard);
        }
        // Four columns with an autoincrement key and a reference to ServicePayment.
        final HashMap<String, TableInfo.Column> _columnsServicePaymentCardError = new HashMap<String, TableInfo.Column>(4);
        _columnsServicePaymentCardError.put("payment", new TableInfo.Column("payment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCardError.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCardError.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePaymentCardError.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePaymentCardError = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePaymentCardError.add(new TableInfo.ForeignKey("ServicePayment", "NO ACTION", "NO ACTION", Arrays.asList("payment"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePaymentCardError = new HashSet<TableInfo.Index>(2);
        _indicesServicePaymentCardError.add(new TableInfo.Index("index_ServicePaymentCardError_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePaymentCardError.add(new TableInfo.Index("index_ServicePaymentCardError_payment", false, Arrays.asList("payment"), Arrays.asList("ASC")));
        final TableInfo _infoServicePaymentCardError = new TableInfo("ServicePaymentCardError", _columnsServicePaymentCardError, _foreignKeysServicePaymentCardError, _indicesServicePaymentCardError);
        final TableInfo _existingServicePaymentCardError = TableInfo.read(_db, "ServicePaymentCardError");
        if (!_infoServicePaymentCardError.equals(_existingServicePaymentCardError)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePaymentCardError(nexus.client.logic.model.room.entity.service.RoomServicePaymentCardError).\n"
                  + " Expected:\n" + _infoServicePaymentCardError + "\n"
                  + " Found:\n" + _existingServicePaymentCardError);
        }
        // Same column layout as ServiceDestination; this table is the parent of the four pickup
        // child tables below.
        final HashMap<String, TableInfo.Column> _columnsServicePickup = new HashMap<String, TableInfo.Column>(8);
        _columnsServicePickup.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("mainText", new TableInfo.Column("mainText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("onRoute", new TableInfo.Column("onRoute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickup.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePickup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePickup.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePickup = new HashSet<TableInfo.Index>(2);
        _indicesServicePickup.add(new TableInfo.Index("index_ServicePickup_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePickup.add(new TableInfo.Index("index_ServicePickup_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServicePickup = new TableInfo("ServicePickup", _columnsServicePickup, _foreignKeysServicePickup, _indicesServicePickup);
        final TableInfo _existingServicePickup = TableInfo.read(_db, "ServicePickup");
        if (!_infoServicePickup.equals(_existingServicePickup)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePickup(nexus.client.logic.model.room.entity.service.RoomServicePickup).\n"
                  + " Expected:\n" + _infoServicePickup + "\n"
                  + " Found:\n" + _existingServicePickup);
        }
        // Same layout as the destination contacts, but referencing ServicePickup through pickup.
        final HashMap<String, TableInfo.Column> _columnsServicePickupContact = new HashMap<String, TableInfo.Column>(9);
        _columnsServicePickupContact.put("pickup", new TableInfo.Column("pickup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("fullNameFormat", new TableInfo.Column("fullNameFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupContact.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePickupContact = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePickupContact.add(new TableInfo.ForeignKey("ServicePickup", "NO ACTION", "NO ACTION", Arrays.asList("pickup"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePickupContact = new HashSet<TableInfo.Index>(2);
        // The expected index is on primaryKey, matching this table's CREATE INDEX; the destination
        // contact table indexes id instead.
        _indicesServicePickupContact.add(new TableInfo.Index("index_ServicePickupContact_primaryKey", false, Arrays.asList("primaryKey"), Arrays.asList("ASC")));
        _indicesServicePickupContact.add(new TableInfo.Index("index_ServicePickupContact_pickup", false, Arrays.asList("pickup"), Arrays.asList("ASC")));
        final TableInfo _infoServicePickupContact = new TableInfo("ServicePickupContact", _columnsServicePickupContact, _foreignKeysServicePickupContact, _indicesServicePickupContact);
        final TableInfo _existingServicePickupContact = TableInfo.read(_db, "ServicePickupContact");
        if (!_infoServicePickupContact.equals(_existingServicePickupContact)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePickupContact(nexus.client.logic.model.room.entity.service.RoomServicePickupContact).\n"
                  + " Expected:\n" + _infoServicePickupContact + "\n"
                  + " Found:\n" + _existingServicePickupContact);
        }
        // Three columns with a reference to ServicePickup.
        final HashMap<String, TableInfo.Column> _columnsServicePickupPlaceZone = new HashMap<String, TableInfo.Column>(3);
        _columnsServicePickupPlaceZone.put("pickup", new TableInfo.Column("pickup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupPlaceZone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupPlaceZone.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePickupPlaceZone = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePickupPlaceZone.add(new TableInfo.ForeignKey("ServicePickup", "NO ACTION", "NO ACTION", Arrays.asList("pickup"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePickupPlaceZone = new HashSet<TableInfo.Index>(2);
        _indicesServicePickupPlaceZone.add(new TableInfo.Index("index_ServicePickupPlaceZone_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePickupPlaceZone.add(new TableInfo.Index("index_ServicePickupPlaceZone_pickup", false, Arrays.asList("pickup"), Arrays.asList("ASC")));
        final TableInfo _infoServicePickupPlaceZone = new TableInfo("ServicePickupPlaceZone", _columnsServicePickupPlaceZone, _foreignKeysServicePickupPlaceZone, _indicesServicePickupPlaceZone);
        final TableInfo _existingServicePickupPlaceZone = TableInfo.read(_db, "ServicePickupPlaceZone");
        if (!_infoServicePickupPlaceZone.equals(_existingServicePickupPlaceZone)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePickupPlaceZone(nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZone).\n"
                  + " Expected:\n" + _infoServicePickupPlaceZone + "\n"
                  + " Found:\n" + _existingServicePickupPlaceZone);
        }
        // Five columns; the entrance coordinates are nullable REAL.
        final HashMap<String, TableInfo.Column> _columnsServicePickupPlaceZoneEntrance = new HashMap<String, TableInfo.Column>(5);
        _columnsServicePickupPlaceZoneEntrance.put("pickup", new TableInfo.Column("pickup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupPlaceZoneEntrance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupPlaceZoneEntrance.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupPlaceZoneEntrance.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupPlaceZoneEntrance.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePickupPlaceZoneEntrance = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePickupPlaceZoneEntrance.add(new TableInfo.ForeignKey("ServicePickup", "NO ACTION", "NO ACTION", Arrays.asList("pickup"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePickupPlaceZoneEntrance = new HashSet<TableInfo.Index>(2);
        _indicesServicePickupPlaceZoneEntrance.add(new TableInfo.Index("index_ServicePickupPlaceZoneEntrance_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePickupPlaceZoneEntrance.add(new TableInfo.Index("index_ServicePickupPlaceZoneEntrance_pickup", false, Arrays.asList("pickup"), Arrays.asList("ASC")));
        final TableInfo _infoServicePickupPlaceZoneEntrance = new TableInfo("ServicePickupPlaceZoneEntrance", _columnsServicePickupPlaceZoneEntrance, _foreignKeysServicePickupPlaceZoneEntrance, _indicesServicePickupPlaceZoneEntrance);
        final TableInfo _existingServicePickupPlaceZoneEntrance = TableInfo.read(_db, "ServicePickupPlaceZoneEntrance");
        if (!_infoServicePickupPlaceZoneEntrance.equals(_existingServicePickupPlaceZoneEntrance)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePickupPlaceZoneEntrance(nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance).\n"
                  + " Expected:\n" + _infoServicePickupPlaceZoneEntrance + "\n"
                  + " Found:\n" + _existingServicePickupPlaceZoneEntrance);
        }
        // Same layout as the destination favorite-address table, but tied to ServicePickup.
        final HashMap<String, TableInfo.Column> _columnsServicePickupFavoriteAddress = new HashMap<String, TableInfo.Column>(3);
        _columnsServicePickupFavoriteAddress.put("pickup", new TableInfo.Column("pickup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupFavoriteAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePickupFavoriteAddress.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePickupFavoriteAddress = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePickupFavoriteAddress.add(new TableInfo.ForeignKey("ServicePickup", "NO ACTION", "NO ACTION", Arrays.asList("pickup"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePickupFavoriteAddress = new HashSet<TableInfo.Index>(2);
        _indicesServicePickupFavoriteAddress.add(new TableInfo.Index("index_ServicePickupFavoriteAddress_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePickupFavoriteAddress.add(new TableInfo.Index("index_ServicePickupFavoriteAddress_pickup", false, Arrays.asList("pickup"), Arrays.asList("ASC")));
        final TableInfo _infoServicePickupFavoriteAddress = new TableInfo("ServicePickupFavoriteAddress", _columnsServicePickupFavoriteAddress, _foreignKeysServicePickupFavoriteAddress, _indicesServicePickupFavoriteAddress);
        final TableInfo _existingServicePickupFavoriteAddress = TableInfo.read(_db, "ServicePickupFavoriteAddress");
        if (!_infoServicePickupFavoriteAddress.equals(_existingServicePickupFavoriteAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePickupFavoriteAddress(nexus.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress).\n"
                  + " Expected:\n" + _infoServicePickupFavoriteAddress + "\n"
                  + " Found:\n" + _existingServicePickupFavoriteAddress);
        }
        // Five columns with a TEXT key and a reference to Service.
        final HashMap<String, TableInfo.Column> _columnsServiceRequestBy = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceRequestBy.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRequestBy.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRequestBy.put("firstLastName", new TableInfo.Column("firstLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRequestBy.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRequestBy.put("secondLastName", new TableInfo.Column("secondLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceRequestBy = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceRequestBy.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceRequestBy = new HashSet<TableInfo.Index>(2);
        _indicesServiceRequestBy.add(new TableInfo.Index("index_ServiceRequestBy_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceRequestBy.add(new TableInfo.Index("index_ServiceRequestBy_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceRequestBy = new TableInfo("ServiceRequestBy", _columnsServiceRequestBy, _foreignKeysServiceRequestBy, _indicesServiceRequestBy);
        final TableInfo _existingServiceRequestBy = TableInfo.read(_db, "ServiceRequestBy");
        if (!_infoServiceRequestBy.equals(_existingServiceRequestBy)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceRequestBy(nexus.client.logic.model.room.entity.service.RoomServiceRequestBy).\n"
                  + " Expected:\n" + _infoServiceRequestBy + "\n"
                  + " Found:\n" + _existingServiceRequestBy);
        }
        // Five columns; distance and duration are expected as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsServiceRoute = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceRoute.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRoute.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRoute.put("distanceInMeters", new TableInfo.Column("distanceInMeters", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRoute.put("durationInSeconds", new TableInfo.Column("durationInSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceRoute.put("overviewPolyline", new TableInfo.Column("overviewPolyline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceRoute = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceRoute.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceRoute = new HashSet<TableInfo.Index>(2);
        _indicesServiceRoute.add(new TableInfo.Index("index_ServiceRoute_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceRoute.add(new TableInfo.Index("index_ServiceRoute_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceRoute = new TableInfo("ServiceRoute", _columnsServiceRoute, _foreignKeysServiceRoute, _indicesServiceRoute);
        final TableInfo _existingServiceRoute = TableInfo.read(_db, "ServiceRoute");
        if (!_infoServiceRoute.equals(_existingServiceRoute)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceRoute(nexus.client.logic.model.room.entity.service.RoomServiceRoute).\n"
                  + " Expected:\n" + _infoServiceRoute + "\n"
                  + " Found:\n" + _existingServiceRoute);
        }
        // Four columns with an INTEGER key that has no AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsServiceStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsServiceStatus.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatus.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceStatus.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceStatus = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceStatus.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceStatus = new HashSet<TableInfo.Index>(2);
        _indicesServiceStatus.add(new TableInfo.Index("index_ServiceStatus_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceStatus.add(new TableInfo.Index("index_ServiceStatus_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceStatus = new TableInfo("ServiceStatus", _columnsServiceStatus, _foreignKeysServiceStatus, _indicesServiceStatus);
        final TableInfo _existingServiceStatus = TableInfo.read(_db, "ServiceStatus");
        if (!_infoServiceStatus.equals(_existingServiceStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceStatus(nexus.client.logic.model.room.entity.service.RoomServiceStatus).\n"
                  + " Expected:\n" + _infoServiceStatus + "\n"
                  + " Found:\n" + _existingServiceStatus);
        }
        // Eleven columns; the numeric limits and flags are all expected as nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsServiceType = new HashMap<String, TableInfo.Column>(11);
        _columnsServiceType.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("cargoPhotoMax", new TableInfo.Column("cargoPhotoMax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("cargoPhotoMin", new TableInfo.Column("cargoPhotoMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("destinationsMax", new TableInfo.Column("destinationsMax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("destinationsMin", new TableInfo.Column("destinationsMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("isCargo", new TableInfo.Column("isCargo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("isCourier", new TableInfo.Column("isCourier", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("isRestrictedAddNewDestination", new TableInfo.Column("isRestrictedAddNewDestination", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceType = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceType.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceType = new HashSet<TableInfo.Index>(2);
        _indicesServiceType.add(new TableInfo.Index("index_ServiceType_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceType.add(new TableInfo.Index("index_ServiceType_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceType = new TableInfo("ServiceType", _columnsServiceType, _foreignKeysServiceType, _indicesServiceType);
        final TableInfo _existingServiceType = TableInfo.read(_db, "ServiceType");
        if (!_infoServiceType.equals(_existingServiceType)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceType(nexus.client.logic.model.room.entity.service.RoomServiceType).\n"
                  + " Expected:\n" + _infoServiceType + "\n"
                  + " Found:\n" + _existingServiceType);
        }
        // Ten columns; vehicleTypeId is INTEGER while vehicleType is TEXT.
        final HashMap<String, TableInfo.Column> _columnsServiceVehicle = new HashMap<String, TableInfo.Column>(10);
        _columnsServiceVehicle.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("colorHex", new TableInfo.Column("colorHex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("layerOneUrl", new TableInfo.Column("layerOneUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("layerTwoUrl", new TableInfo.Column("layerTwoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceVehicle.put("vehicleTypeId", new TableInfo.Column("vehicleTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceVehicle = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceVehicle.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceVehicle = new HashSet<TableInfo.Index>(2);
        _indicesServiceVehicle.add(new TableInfo.Index("index_ServiceVehicle_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServiceVehicle.add(new TableInfo.Index("index_ServiceVehicle_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceVehicle = new TableInfo("ServiceVehicle", _columnsServiceVehicle, _foreignKeysServiceVehicle, _indicesServiceVehicle);
        final TableInfo _existingServiceVehicle = TableInfo.read(_db, "ServiceVehicle");
        if (!_infoServiceVehicle.equals(_existingServiceVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceVehicle(nexus.client.logic.model.room.entity.service.RoomServiceVehicle).\n"
                  + " Expected:\n" + _infoServiceVehicle + "\n"
                  + " Found:\n" + _existingServiceVehicle);
        }
        // Seven columns; valueDiscount is REAL and the rest besides the key are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsServicePromo = new HashMap<String, TableInfo.Column>(7);
        _columnsServicePromo.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePromo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePromo.put("typeDiscount", new TableInfo.Column("typeDiscount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePromo.put("valueDiscount", new TableInfo.Column("valueDiscount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePromo.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePromo.put("expireAt", new TableInfo.Column("expireAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePromo.put("currencySymbol", new TableInfo.Column("currencySymbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePromo = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServicePromo.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicePromo = new HashSet<TableInfo.Index>(2);
        _indicesServicePromo.add(new TableInfo.Index("index_ServicePromo_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesServicePromo.add(new TableInfo.Index("index_ServicePromo_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServicePromo = new TableInfo("ServicePromo", _columnsServicePromo, _foreignKeysServicePromo, _indicesServicePromo);
        final TableInfo _existingServicePromo = TableInfo.read(_db, "ServicePromo");
        if (!_infoServicePromo.equals(_existingServicePromo)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicePromo(nexus.client.logic.model.room.entity.service.RoomServicePromo).\n"
                  + " Expected:\n" + _infoServicePromo + "\n"
                  + " Found:\n" + _existingServicePromo);
        }
        // Favorite has six columns and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(6);
        _columnsFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("mainText", new TableInfo.Column("mainText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(1);
        _indicesFavorite.add(new TableInfo.Index("index_Favorite_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
        if (!_infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(nexus.client.logic.model.room.entity.favorite.RoomFavorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Three columns; shortId is expected as INTEGER here.
        final HashMap<String, TableInfo.Column> _columnsServiceSpliceService = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceSpliceService.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceService.put("shortId", new TableInfo.Column("shortId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceSpliceService = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceSpliceService.add(new TableInfo.ForeignKey("Service", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServiceSpliceService = new HashSet<TableInfo.Index>(2);
        _indicesServiceSpliceService.add(new TableInfo.Index("index_ServiceSpliceService_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        // unique is true here, unlike every other expected index; a live index created without
        // UNIQUE fails this check.
        _indicesServiceSpliceService.add(new TableInfo.Index("index_ServiceSpliceService_service", true, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceSpliceService = new TableInfo("ServiceSpliceService", _columnsServiceSpliceService, _foreignKeysServiceSpliceService, _indicesServiceSpliceService);
        final TableInfo _existingServiceSpliceService = TableInfo.read(_db, "ServiceSpliceService");
        if (!_infoServiceSpliceService.equals(_existingServiceSpliceService)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceSpliceService(nexus.client.logic.model.room.entity.service.RoomServiceSpliceService).\n"
                  + " Expected:\n" + _infoServiceSpliceService + "\n"
                  + " Found:\n" + _existingServiceSpliceService);
        }
        // Eight columns in the same layout as ServiceDestination, but the foreign key targets the
        // splice-service table.
        final HashMap<String, TableInfo.Column> _columnsServiceSpliceServiceFinishLocation = new HashMap<String, TableInfo.Column>(8);
        _columnsServiceSpliceServiceFinishLocation.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("mainText", new TableInfo.Column("mainText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("onRoute", new TableInfo.Column("onRoute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceSpliceServiceFinishLocation.put("secondaryText", new TableInfo.Column("secondaryText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceSpliceServiceFinishLocation = new HashSet<TableInfo.ForeignKey>(1);
        // The reference column is service, not id: this child is keyed to the parent's unique
        // service column.
        _foreignKeysServiceSpliceServiceFinishLocation.add(new TableInfo.ForeignKey("ServiceSpliceService", "NO ACTION", "NO ACTION", Arrays.asList("service"), Arrays.asList("service")));
        // Capacity 1 because only the service index is expected; the id key has no separate index
        // in this table.
        final HashSet<TableInfo.Index> _indicesServiceSpliceServiceFinishLocation = new HashSet<TableInfo.Index>(1);
        _indicesServiceSpliceServiceFinishLocation.add(new TableInfo.Index("index_ServiceSpliceServiceFinishLocation_service", false, Arrays.asList("service"), Arrays.asList("ASC")));
        final TableInfo _infoServiceSpliceServiceFinishLocation = new TableInfo("ServiceSpliceServiceFinishLocation", _columnsServiceSpliceServiceFinishLocation, _foreignKeysServiceSpliceServiceFinishLocation, _indicesServiceSpliceServiceFinishLocation);
        final TableInfo _existingServiceSpliceServiceFinishLocation = TableInfo.read(_db, "ServiceSpliceServiceFinishLocation");
        if (!_infoServiceSpliceServiceFinishLocation.equals(_existingServiceSpliceServiceFinishLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceSpliceServiceFinishLocation(nexus.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation).\n"
                  + " Expected:\n" + _infoServiceSpliceServiceFinishLocation + "\n"
                  + " Found:\n" + _existingServiceSpliceServiceFinishLocation);
        }
        // Reached only when every table matched its expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8b3062d5ef4d8bcdcf53fdb784d1c691", "06c96786224915555f71d71ee5a10a26");
    // The name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, so the builder, not this class,
    // chooses the SQLite implementation underneath.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No auto-migrations are declared, so upgrades rely on Migration objects from the builder
  // configuration or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Empty because, with no auto-migrations, there are no spec classes that must be supplied.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation needs; Room checks these
  // against the converters given to the builder and fails if a required one is missing.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the interface class and valued by the list each implementation reports, so adding a
    // DAO accessor here also needs a matching entry.
    _typeConvertersMap.put(DaoClient.class, DaoClient_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoCompany.class, DaoCompany_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoMenu.class, DaoMenu_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoParameter.class, DaoParameter_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoConfiguration.class, DaoConfiguration_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoDevice.class, DaoDevice_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoLocation.class, DaoLocation_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoService.class, DaoService_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceCargoInfo.class, DaoServiceCargoInfo_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceClient.class, DaoServiceClient_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceCompany.class, DaoServiceCompany_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceCurrency.class, DaoServiceCurrency_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceDestination.class, DaoServiceDestination_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceDestinationContact.class, DaoServiceDestinationContact_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceDriver.class, DaoServiceDriver_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceFlight.class, DaoServiceFlight_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceLocation.class, DaoServiceLocation_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePassenger.class, DaoServicePassenger_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePayment.class, DaoServicePayment_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePaymentCard.class, DaoServicePaymentCard_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePaymentCardError.class, DaoServicePaymentCardError_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePickup.class, DaoServicePickup_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePickupContact.class, DaoServicePickupContact_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePickupPlaceZone.class, DaoServicePickupPlaceZone_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePickupPlaceZoneEntrance.class, DaoServicePickupPlaceZoneEntrance_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceRequestBy.class, DaoServiceRequestBy_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceRoute.class, DaoServiceRoute_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceStatus.class, DaoServiceStatus_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceType.class, DaoServiceType_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceVehicle.class, DaoServiceVehicle_Impl.getRequiredConverters());
    // Entries need not follow accessor order, because lookup is by class key.
    _typeConvertersMap.put(DaoFavorite.class, DaoFavorite_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePickupFavoriteAddress.class, DaoServicePickupFavoriteAddress_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceDestinationFavoriteAddress.class, DaoServiceDestinationFavoriteAddress_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServicePromo.class, DaoServicePromo_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceSpliceService.class, DaoServiceSpliceService_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoServiceSpliceServiceFinishLocation.class, DaoServiceSpliceServiceFinishLocation_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
