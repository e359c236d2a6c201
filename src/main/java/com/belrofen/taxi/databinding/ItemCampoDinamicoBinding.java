package com.belrofen.taxi.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no bound views and no inflate or bind factories.
 */
public final class ItemCampoDinamicoBinding implements ViewBinding {}
