package zallevio.client.app.map
