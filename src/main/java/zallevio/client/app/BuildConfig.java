package zallevio.client.app;

public final class BuildConfig {
}
