package com.zallevio.core.utils.autostart

/**
 * Created by the compose service factory; no caller uses a member of it.
 */
class AutoStartManager
