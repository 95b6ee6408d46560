package vn.solvonix.doctor.feature.main.home.statistic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.doctor.AppTestSupport;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.model.Stats;

/**
 * The backend join: a request through DaggerAppComponent's Retrofit/OkHttp stack carries the token
 * that sign-in stored, reaches the backend and comes back mapped; without a token it is refused.
 */
public class BackendJoinTest extends AppTestSupport {

    private Resource<List<Stats>> loadStatistics() {
        StatisticFragment fragment = new StatisticFragment();
        ((DoctorApp) RuntimeEnvironment.getApplication()).getInjector().inject(fragment);
        StatisticViewModel viewModel = fragment.viewModelFactory.create(StatisticViewModel.class);
        viewModel.loadStatistics();
        for (int i = 0; i < 100; i++) {
            Resource<List<Stats>> value = viewModel.getStatistics().getValue();
            if (value != null && value.status != Resource.Status.LOADING) {
                return value;
            }
            pump(100);
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void signedInRequestIsAnsweredAndMapped() {
        assertEquals(Resource.Status.ERROR, loadStatistics().status);

        signInToMain();
        Resource<List<Stats>> answer = loadStatistics();

        assertEquals(Resource.Status.SUCCESS, answer.status);
        // The backend lists the current month first, whatever the seed's dates.
        Stats newest = answer.data.get(0);
        assertEquals(java.time.LocalDate.now().getMonth().getDisplayName(java.time.format.TextStyle.FULL,
                java.util.Locale.getDefault()), newest.getLabel());
    }
}
