package zallevio.client.logic;

public final class BuildConfig {}
