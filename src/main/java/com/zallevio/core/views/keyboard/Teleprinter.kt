package com.zallevio.core.views.keyboard
