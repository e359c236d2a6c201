package com.zallevio.gps;

public final class R {}
