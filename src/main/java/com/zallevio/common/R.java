package com.zallevio.common;

public final class R {}
