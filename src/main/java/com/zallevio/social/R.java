package com.zallevio.social;

public final class R {}
