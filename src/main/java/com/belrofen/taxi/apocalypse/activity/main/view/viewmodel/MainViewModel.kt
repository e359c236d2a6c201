package com.belrofen.taxi.apocalypse.activity.main.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import nexus.client.logic.model.room.NexusDatabase

class MainViewModel constructor(application: Application) : AndroidViewModel(application) {

    /**
     * The query is fetched once per view model, so getLiveData always returns this same instance.
     */
    private val liveData = NexusDatabase.getDatabase().DaoService().getLiveData()

    fun getLiveData() = liveData

}
