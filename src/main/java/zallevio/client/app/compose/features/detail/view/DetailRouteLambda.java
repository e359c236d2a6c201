/*
 * Abstract base for seven-argument function objects that need the app router and the detail view
 * model; subclasses supply invoke and reach both through these fields.
 */
package zallevio.client.app.compose.features.detail.view;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;

import kotlin.jvm.functions.Function7;

public abstract class DetailRouteLambda implements Function7 {
    public final AppRouter router;
    public final DetailViewModel viewModel;

    public DetailRouteLambda(AppRouter appRouter, DetailViewModel detailViewModel) {
        this.router = appRouter;
        this.viewModel = detailViewModel;
    }
}
