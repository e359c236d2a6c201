/*
 * Value holder pairing an Android Context with an optional zzdj, compared and hashed by both
 * fields, and printed with the labels context and hermeticFileOverrides.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.support.v4.media.a_2;

import javax.annotation.Nullable;

final class zzcd extends zzda {
    private final Context zza;
    
    private final zzdj zzb;
    
    public zzcd(Context context, @Nullable zzdj hermeticFileOverrides) {
        this.zza = context;
        this.zzb = hermeticFileOverrides;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzda)) {
            return false;
        }
        zzda other = (zzda) obj;
        // Equality goes through the other object's zza() and zzb() accessors. A null zzb matches
        // only a null zzb on the other side.
        return this.zza.equals(other.zza()) && (this.zzb == null ? other.zzb() == null : this.zzb.equals(other.zzb()));
    }
    
    @Override
    public final int hashCode() {
        // A null zzb adds 0 to the hash, which keeps it consistent with equals treating two nulls
        // as equal.
        return ((this.zza.hashCode() ^ 1000003) * 1000003) ^ (this.zzb == null ? 0 : this.zzb.hashCode());
    }
    
    @Override
    public final String toString() {
        return a_2.o("FlagsContext{context=", this.zza.toString(), ", hermeticFileOverrides=", String.valueOf(this.zzb), "}");
    }
    
    @Override
    public final Context zza() {
        return this.zza;
    }
    
    @Override
    @Nullable
    public final zzdj zzb() {
        return this.zzb;
    }
}
