/*
 * A zero-length timer whose onFinish reruns ActCloudSync's permission check on _context, which
 * must be set first.
 */
package com.belrofen.taxi

import android.os.CountDownTimer

class ActCloudSyncCountDownTimer protected constructor() : CountDownTimer(0, 0) {
    lateinit var _context: ActCloudSync

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        _context.validatePermission()
    }
}
