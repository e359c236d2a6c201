/*
 * The contract the chat screen implements: show the current RoomService, which may be null, and
 * subscribe to an MQTT topic.
 */
package com.belrofen.taxi.apocalypse.activity.chat.interfaces

import com.hivemq.client.mqtt.datatypes.MqttQos
import nexus.client.logic.model.room.entity.service.RoomService

interface ChatView {
    fun showService(service: RoomService?)
    fun viewMqttSubscribe(topic: String, qos: MqttQos = MqttQos.AT_MOST_ONCE)
}
