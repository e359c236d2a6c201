package nexus.client.push.data

/**
 * Mqtt data
 */
class BeanDataMqtt
