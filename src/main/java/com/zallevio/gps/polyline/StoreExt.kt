package com.zallevio.gps.polyline
