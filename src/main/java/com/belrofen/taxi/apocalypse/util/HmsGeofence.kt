package com.belrofen.taxi.apocalypse.util
