/*
 * Builds the app's view models for ViewModelProvider and hands each the dependencies it needs from
 * one set held by the factory. create tests the requested class against ChatViewModel,
 * CallViewModel and NotificationViewModel, in that order, and builds a new instance of the first
 * match. Any other class ends in IllegalArgumentException. The constructor is package-private, so
 * only code in this package, such as AppViewModelFactory_Factory, can build the factory.
 */
package vn.solvonix.core.common.viewmodel;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.NotificationSource;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.feature.call.CallViewModel;
import vn.solvonix.core.feature.chat.ChatViewModel;
import vn.solvonix.core.feature.notification.NotificationViewModel;

public class AppViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Every view model this factory creates receives these same instances.
     */
    private final Application application;
    private final Gson gson;
    private final RxSchedulers schedulers;
    private final ChatRepository chatRepository;
    private final AppConfig appConfig;
    private final CallRepository callRepository;
    private final NotificationSource notificationSource;

    AppViewModelFactory(Application application, Gson gson,
                        RxSchedulers schedulers,
                        ChatRepository chatRepository,
                        AppConfig appConfig,
                        CallRepository callRepository,
                        NotificationSource notificationSource) {
        this.application = application;
        this.gson = gson;
        this.schedulers = schedulers;
        this.chatRepository = chatRepository;
        this.appConfig = appConfig;
        this.callRepository = callRepository;
        this.notificationSource = notificationSource;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Passes when the requested type is ChatViewModel or one of its supertypes, so a request
        // for ViewModel.class itself matches here first and yields a ChatViewModel.
        if (modelClass.isAssignableFrom(ChatViewModel.class)) {
            //noinspection unchecked
            return (T) new ChatViewModel(application, gson, schedulers, chatRepository, appConfig);
        }

        if (modelClass.isAssignableFrom(CallViewModel.class)) {
            //noinspection unchecked
            return (T) new CallViewModel(schedulers, chatRepository, callRepository);
        }

        if (modelClass.isAssignableFrom(NotificationViewModel.class)) {
            //noinspection unchecked
            return (T) new NotificationViewModel(schedulers, notificationSource);
        }

        // Reached for any class not matched above, including subclasses of the listed view models.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
