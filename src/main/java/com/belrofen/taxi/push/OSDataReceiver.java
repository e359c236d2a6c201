/*
 * Turns the c.f data of a received notification result into a BeanNotificationOS and routes it by
 * its type to a handler obtained through getInstance with this receiver. Types 11, 20, 21 and 22
 * are dispatched straight away; every other type goes first through NotificationDownloadTask,
 * whose onDownload callback then dispatches the returned bean. Types that dispatchNotification
 * does not list, such as 1 or 3, reach no handler.
 */
package com.belrofen.taxi.push;

import android.util.Log;

import com.onesignal.r0;
import com.onesignal.x;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.NotificationDownloadTask;

public class OSDataReceiver extends x implements NotificationDownloadTask.NotificationDownloadListener
{
	private void dispatchNotification(BeanNotificationOS pBeanNotification) {
		int iType = pBeanNotification.getType();

		switch (iType) {
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
				RideNotificationHandler rideHandler = RideNotificationHandler.getInstance(OSDataReceiver.this);
				rideHandler.handle(pBeanNotification);
				break;
			case 9:
				OfertaNotificationHandler ofertaHandler = OfertaNotificationHandler.getInstance(OSDataReceiver.this);
				ofertaHandler.handle(pBeanNotification);
				break;
			case 11:
				CancelNotificationHandler cancelHandler = CancelNotificationHandler.getInstance(OSDataReceiver.this);
				cancelHandler.handle(pBeanNotification);
				break;
			case 20:
				OfertaNotificationHandler ofertaPushHandler = OfertaNotificationHandler.getInstance(OSDataReceiver.this);
    			ofertaPushHandler.handle(pBeanNotification);
    			break;
			case 21:
				MessageNotificationHandler messageHandler = MessageNotificationHandler.getInstance(OSDataReceiver.this);
				messageHandler.handle(pBeanNotification);
				break;
			case 22:
				ConfigNotificationHandler configHandler = ConfigNotificationHandler.getInstance(OSDataReceiver.this);
				configHandler.handle(pBeanNotification);
				break;
			default:
				break;
		}

	}

	@Override
	protected boolean l(r0 pOSNotificationReceivedResult)
	{
		Log.e("SDOneSignalPush","OSNotificationReceivedResult : " + pOSNotificationReceivedResult.c.f);
		
		// Returns false only when c.f is null; an empty payload or JSON that maps to null still
		// returns true.
		if(pOSNotificationReceivedResult.c.f == null)
			return false;
		
		String strData  = pOSNotificationReceivedResult.c.f.toString();

		Log.e("SDOneSignalPush",strData);
		
		if(!strData.isEmpty()) {
			BeanNotificationOS beanNotification = BeanMapper.fromJson(strData, BeanNotificationOS.class);

			if (beanNotification != null) {
				int type = beanNotification.getType();

				switch (type) {
					case 11:
					case 20:
					case 21:
					case 22:
						dispatchNotification(beanNotification);
						break;
					default:
						// The task gets this as both constructor arguments and reports back
						// through onDownload, which is where these types reach a handler.
						NotificationDownloadTask task = new NotificationDownloadTask(this,this);
        				task.execute(beanNotification);
						break;
				}
			}
		}
		
    	return true;
	}

	/**
	 * Receives the bean produced by NotificationDownloadTask and sends it through the same type
	 * switch as the direct path.
	 */
	@Override
	public void onDownload(BeanNotificationOS pBeanNotification)
	{
		Log.e("SDOneSignalPush","Download : " + BeanMapper.toJson(pBeanNotification));
		dispatchNotification(pBeanNotification);
	}
}
