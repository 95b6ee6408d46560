package vn.solvonix.doctor.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import vn.solvonix.core.common.chat.DialogCache;
import vn.solvonix.core.common.chat.DialogCacheFactory;
import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.common.util.AppConfigFactory;
import vn.solvonix.core.common.util.RxSchedulersFactory;
import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.common.viewmodel.AppViewModelFactory_Factory;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.data.chat.ChatRepositoryProvider;
import vn.solvonix.core.data.local.mapper.ChatConfigMapper;
import vn.solvonix.core.data.local.prefs.QbPrefStore;
import vn.solvonix.core.data.local.prefs.QbPrefStoreFactory;
import vn.solvonix.core.data.local.prefs.SessionPrefStore;
import vn.solvonix.core.data.local.prefs.SessionPrefStoreFactory;
import vn.solvonix.core.data.local.prefs.UserPrefStore;
import vn.solvonix.core.data.local.prefs.UserPrefStoreFactory;
import vn.solvonix.core.data.local.source.QbLocalSource;
import vn.solvonix.core.data.local.source.QbLocalSourceFactory;
import vn.solvonix.core.data.local.source.UserLocalSourceFactory;
import vn.solvonix.core.data.api.QuickBloxApi;
import vn.solvonix.core.data.api.QuickBloxApiProvider;
import vn.solvonix.core.data.mapper.LoginMapperProvider;
import vn.solvonix.core.data.mapper.NotificationMapperProvider;
import vn.solvonix.core.data.remote.QuickBloxRepository;
import vn.solvonix.core.data.remote.QuickBloxRepositoryProvider;
import vn.solvonix.core.data.remote.SigninRepositoryProvider;
import vn.solvonix.core.di.module.ChatConfigLoader;
import vn.solvonix.core.di.module.ChatSettingsFactory;
import vn.solvonix.core.di.module.ConfigFileNameFactory;
import vn.solvonix.core.di.module.GsonFactory;
import vn.solvonix.core.di.module.LoggingInterceptorFactory;
import vn.solvonix.core.di.module.NetworkModule;
import vn.solvonix.core.di.module.OkHttpClientFactory;
import vn.solvonix.core.di.module.ProvideApplicationFactory;
import vn.solvonix.core.di.module.ProvideContextFactory;
import vn.solvonix.core.di.module.RetrofitFactory;
import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.call.CallActivityInjector;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.core.feature.call.CallServiceInjector;
import vn.solvonix.core.feature.call.CallFragmentHostFactory;
import vn.solvonix.core.feature.call.conversation.audio.AudioConversationFragment;
import vn.solvonix.core.feature.call.conversation.audio.AudioConversationFragmentInjector;
import vn.solvonix.core.feature.call.conversation.video.VideoConversationFragment;
import vn.solvonix.core.feature.call.conversation.video.VideoConversationFragmentInjector;
import vn.solvonix.core.feature.call.income.IncomeCallFragment;
import vn.solvonix.core.feature.call.income.IncomeCallInjector;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.call.media.CallManager_Factory;
import vn.solvonix.core.feature.chat.AttachmentOpenerFactory;
import vn.solvonix.core.feature.chat.ChatActivity;
import vn.solvonix.core.feature.chat.ChatActivityInjector;
import vn.solvonix.core.feature.fcm.FcmPushListenerInjector;
import vn.solvonix.core.feature.fcm.FcmPushListenerService;
import vn.solvonix.doctor.config.AppConfigProvider;
import vn.solvonix.doctor.api.DoctorRepositoryFactory;
import vn.solvonix.doctor.mapper.AppointmentMapperFactory;
import vn.solvonix.doctor.mapper.DoctorMapperFactory;
import vn.solvonix.doctor.mapper.MonthMapperFactory;
import vn.solvonix.doctor.mapper.PatientMapperFactory;
import vn.solvonix.doctor.mapper.ProfileMapperFactory;
import vn.solvonix.doctor.mapper.ReportMapperFactory;
import vn.solvonix.doctor.mapper.ScheduleMapperFactory;
import vn.solvonix.doctor.mapper.ServiceMapperFactory;
import vn.solvonix.doctor.mapper.SpecialtyMapperFactory;
import vn.solvonix.doctor.data.source.ClinicRepositoryFactory;
import vn.solvonix.doctor.data.source.DataServiceFactory;
import vn.solvonix.doctor.data.source.NearbyRepositoryFactory;
import vn.solvonix.doctor.feature.auth.AuthActivity;
import vn.solvonix.doctor.feature.auth.AuthActivity_MembersInjector;
import vn.solvonix.doctor.feature.auth.AuthNavigator;
import vn.solvonix.doctor.feature.auth.AuthNavigator_Factory;
import vn.solvonix.doctor.feature.auth.forgotpassword.ForgotPasswordFragment;
import vn.solvonix.doctor.feature.auth.forgotpassword.ForgotPasswordFragmentInjector;
import vn.solvonix.doctor.feature.auth.signin.SignInFragment;
import vn.solvonix.doctor.feature.auth.signin.SignInFragmentInjector;
import vn.solvonix.doctor.feature.auth.termsandconditions.TermsAndConditionsFragment;
import vn.solvonix.doctor.feature.auth.termsandconditions.TermsAndConditionsFragmentInjector;
import vn.solvonix.doctor.feature.main.MainActivity;
import vn.solvonix.doctor.feature.main.MainActivityInjector;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.doctor.feature.main.MainNavigator_Factory;
import vn.solvonix.doctor.feature.main.callhistory.CallHistoryFragment;
import vn.solvonix.doctor.feature.main.callhistory.CallHistoryFragmentInjector;
import vn.solvonix.doctor.feature.main.contact.ContactFragment;
import vn.solvonix.doctor.feature.main.contact.ContactFragmentInjector;
import vn.solvonix.doctor.feature.main.contact.contactdetail.ContactDetailFragment;
import vn.solvonix.doctor.feature.main.contact.contactdetail.ContactDetailFragmentInjector;
import vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord.MedicalRecordFragment;
import vn.solvonix.doctor.feature.main.contact.contactdetail.medicalrecord.MedicalRecordFragmentInjector;
import vn.solvonix.doctor.feature.main.history.HistoryFragment;
import vn.solvonix.doctor.feature.main.history.HistoryFragmentInjector;
import vn.solvonix.doctor.feature.main.home.HomeFragment;
import vn.solvonix.doctor.feature.main.home.HomeFragmentInjector;
import vn.solvonix.doctor.feature.main.home.editclinic.EditClinicFragment;
import vn.solvonix.doctor.feature.main.home.editclinic.EditClinicFragmentInjector;
import vn.solvonix.doctor.feature.main.home.editserviceprice.EditServicePriceFragment;
import vn.solvonix.doctor.feature.main.home.editserviceprice.EditServicePriceFragmentInjector;
import vn.solvonix.doctor.feature.main.home.statistic.StatisticFragment;
import vn.solvonix.doctor.feature.main.home.statistic.StatisticFragmentInjector;
import vn.solvonix.doctor.feature.main.message.MessageFragment;
import vn.solvonix.doctor.feature.main.message.MessageFragmentInjector;
import vn.solvonix.doctor.feature.main.notification.NotificationFragment;
import vn.solvonix.doctor.feature.main.notification.NotificationFragmentInjector;
import vn.solvonix.doctor.feature.main.notification.notificationdetail.NotificationDetailFragment;
import vn.solvonix.doctor.feature.main.notification.notificationdetail.NotificationDetailFragmentInjector;
import vn.solvonix.doctor.feature.main.patient.PatientFragment;
import vn.solvonix.doctor.feature.main.patient.PatientFragmentInjector;
import vn.solvonix.doctor.feature.main.profile.ProfileFragment;
import vn.solvonix.doctor.feature.main.profile.ProfileFragmentInjector;
import vn.solvonix.doctor.feature.main.profile.changepassword.ChangePasswordFragment;
import vn.solvonix.doctor.feature.main.profile.changepassword.ChangePasswordFragmentInjector;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.di2.ViewModelFactory_Factory;

/**
 * Component that wires the doctor app graph. Fields wrapped in DoubleCheck hold one instance for
 * the component's lifetime; the bare factory fields build a new object on each get().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AppViewModelFactory> sessionManager;

  private Provider chatManager;

  private Provider<CallManager> callManager;

  private Provider callHandler;

  private Provider<AuthNavigator> authHelper;

  private Provider<ViewModelFactory> doctorRepositoryProvider;

  private Provider<MainNavigator> mainHelper;

  private Provider<Application> application;

  private Provider<Gson> gson;

  private ConfigFileNameFactory networkModule;

  private Provider<Context> context;

  private Provider<QbPrefStore> databaseProvider;

  private QbLocalSourceFactory localRepository;

  private Provider<QuickBloxApi> remoteProvider;

  private QuickBloxRepositoryProvider remoteRepository;

  private Provider<DialogCache> schedulerProvider;

  private ChatRepositoryProvider repository;

  private Provider<AppConfig> threadExecutor;

  private Provider<vn.solvonix.doctor.config.AppConfig> config;

  private Provider<UserPrefStore> databaseHelperProvider;

  private Provider<SessionPrefStore> daoProvider;

  private UserLocalSourceFactory localDataSource;

  private Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private SigninRepositoryProvider authRemoteRepository;

  private ClinicRepositoryFactory nearbyRepositoryProvider;

  private DataServiceFactory serviceFactory;

  private NearbyRepositoryFactory nearbyRepositoryFactory;

  private vn.solvonix.doctor.data.source.DoctorRepositoryFactory apiServiceFactory;

  private DoctorRepositoryFactory doctorRepository;

  private ApiRepositoryFactory mainComponent;

  private LocalRepositoryFactory subComponent;

  private ChatConfigLoader coreModule;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: every provider must be assigned before a later factory captures it, because the
   * factories keep the field value, not the field. Moving a line above its dependencies would hand
   * a null provider to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Application and Context come from the required CoreModule, which build() guarantees is set.
    this.application =
        DoubleCheck.provider(ProvideApplicationFactory.create(builder.coreComponent));
    this.gson = DoubleCheck.provider(GsonFactory.create(builder.dataModule));
    this.networkModule = ConfigFileNameFactory.create(builder.coreModuleInstance);
    this.context = DoubleCheck.provider(ProvideContextFactory.create(builder.coreComponent));
    // Preference stores are scoped singletons so all repositories read and write the same store
    // instance.
    this.databaseProvider = DoubleCheck.provider(QbPrefStoreFactory.create(context));
    // Left unscoped, so each consumer of the chat repository gets its own local source built over
    // the shared singletons.
    this.localRepository =
        QbLocalSourceFactory
            .create(
                networkModule,
                databaseProvider,
                vn.solvonix.core.data.local.mapper.ChatConfigMapperFactory.create(),
                gson,
                context);
    this.remoteProvider = DoubleCheck.provider(QuickBloxApiProvider.getInstance());
    this.remoteRepository = QuickBloxRepositoryProvider.create(remoteProvider);
    this.schedulerProvider = DoubleCheck.provider(DialogCacheFactory.getInstance());
    this.repository =
        ChatRepositoryProvider.create(localRepository, remoteRepository, schedulerProvider);
    this.threadExecutor = DoubleCheck.provider(AppConfigFactory.getInstance());
    this.config = DoubleCheck.provider(AppConfigProvider.getInstance());
    this.databaseHelperProvider = DoubleCheck.provider(UserPrefStoreFactory.create(context));
    this.daoProvider = DoubleCheck.provider(SessionPrefStoreFactory.create(context));
    this.localDataSource =
        UserLocalSourceFactory
            .create(
                databaseHelperProvider,
                daoProvider,
                context);
    // The logging interceptor reads the scoped AppConfig, so threadExecutor must already be
    // assigned here.
    this.interceptorProvider =
        DoubleCheck.provider(
            LoggingInterceptorFactory
                .create(
                    builder.dataModule,
                    threadExecutor));
    // The client depends on the user local source, so localDataSource must be built first.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.dataModule,
                interceptorProvider,
                localDataSource));
    // One Retrofit instance is shared by every remote repository below, and with it one
    // OkHttpClient and one interceptor chain.
    this.retrofitProvider =
        DoubleCheck
            .provider(
                RetrofitFactory
                    .create(
                        builder.dataModule,
                        okHttpClientProvider,
                        gson,
                        threadExecutor));
    this.authRemoteRepository =
        SigninRepositoryProvider.create(
            retrofitProvider,
            LoginMapperProvider.getInstance());
    this.nearbyRepositoryProvider =
        ClinicRepositoryFactory.create(
            retrofitProvider,
            ReportMapperFactory.getInstance(),
            ServiceMapperFactory.getInstance());
    this.serviceFactory =
        DataServiceFactory.create(
            retrofitProvider,
            ServiceMapperFactory.getInstance());
    this.nearbyRepositoryFactory =
        NearbyRepositoryFactory.create(retrofitProvider);
    this.apiServiceFactory =
        vn.solvonix.doctor.data.source.DoctorRepositoryFactory
            .create(
                retrofitProvider,
                AppointmentMapperFactory.getInstance(),
                DoctorMapperFactory.getInstance(),
                SpecialtyMapperFactory.getInstance(),
                MonthMapperFactory.getInstance(),
                PatientMapperFactory.getInstance(),
                ProfileMapperFactory.getInstance(),
                NotificationMapperProvider.getInstance(),
                LoginMapperProvider.getInstance(),
                ScheduleMapperFactory.getInstance());
    // Unscoped: each get() assembles a new doctor repository from all the remote sources and the
    // config.
    this.doctorRepository =
        DoctorRepositoryFactory
            .create(
                config,
                localDataSource,
                authRemoteRepository,
                nearbyRepositoryProvider,
                serviceFactory,
                nearbyRepositoryFactory,
                apiServiceFactory);
    // Both modules expose the same doctorRepository factory under core repository types, so core
    // code receives a doctor repository without depending on doctor classes.
    this.mainComponent = ApiRepositoryFactory.create(builder.doctorModule, doctorRepository);
    this.subComponent = LocalRepositoryFactory.create(builder.doctorModule, doctorRepository);
    // Core view model factory, scoped; it needs the two module bindings above, so they must be
    // created first.
    this.sessionManager =
        DoubleCheck.provider(
            AppViewModelFactory_Factory
                .create(
                    application,
                    gson,
                    RxSchedulersFactory.getInstance(),
                    repository,
                    threadExecutor,
                    mainComponent,
                    subComponent));
    this.chatManager = DoubleCheck.provider(AttachmentOpenerFactory.getInstance());
    // Kept so the chat settings and the config file name can be rebuilt directly from the same
    // module instance later.
    this.coreModule = builder.coreModuleInstance;
    this.callManager = DoubleCheck.provider(CallManager_Factory.create(context));
    this.callHandler = DoubleCheck.provider(CallFragmentHostFactory.getInstance());
    this.authHelper = DoubleCheck.provider(AuthNavigator_Factory.create());
    // Doctor-side view model factory shared by all doctor screens; one instance is reused across
    // every injection.
    this.doctorRepositoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory
                .create(
                    application,
                    gson,
                    RxSchedulersFactory.getInstance(),
                    repository,
                    doctorRepository,
                    config));
    this.mainHelper = DoubleCheck.provider(MainNavigator_Factory.create());
  }

  /**
   * Each injector fills the instance's fields in place and returns the same object for chaining.
   */
  private CallActivity injectCallActivity(CallActivity instance) {
    CallActivityInjector.injectViewModelFactory(instance, sessionManager.get());
    CallActivityInjector.injectFragmentHost(instance, callHandler.get());
    CallActivityInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  private CallService injectCallService(CallService instance) {
    CallServiceInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  private AudioConversationFragment injectAudioConversationFragment(
      AudioConversationFragment instance) {
    AudioConversationFragmentInjector.setCallManager(instance, callManager.get());
    return instance;
  }

  private VideoConversationFragment injectVideoConversationFragment(
      VideoConversationFragment instance) {
    VideoConversationFragmentInjector.setCallManager(instance, callManager.get());
    VideoConversationFragmentInjector.setViewModelFactory(instance, sessionManager.get());
    return instance;
  }

  private IncomeCallFragment injectIncomeCallFragment(IncomeCallFragment instance) {
    IncomeCallInjector.injectCallManager(instance, callManager.get());
    IncomeCallInjector.injectViewModelFactory(instance, sessionManager.get());
    return instance;
  }

  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivityInjector.injectViewModelFactory(instance, sessionManager.get());
    ChatActivityInjector.injectAttachmentOpener(instance, chatManager.get());
    return instance;
  }

  private FcmPushListenerService injectFcmPushListenerService(
      FcmPushListenerService instance) {
    // The push service gets a freshly built ChatRepository on each injection rather than a scoped
    // one.
    FcmPushListenerInjector.injectContext(instance, context.get());
    FcmPushListenerInjector.injectChatRepository(
        instance, createRepository());
    return instance;
  }

  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectNavigator(instance, authHelper.get());
    AuthActivity_MembersInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    return instance;
  }

  private ForgotPasswordFragment injectForgotPasswordFragment(
      ForgotPasswordFragment instance) {
    ForgotPasswordFragmentInjector.injectViewModelFactory(
        instance, doctorRepositoryProvider.get());
    ForgotPasswordFragmentInjector.injectNavigator(instance, authHelper.get());
    return instance;
  }

  private SignInFragment injectSignInFragment(SignInFragment instance) {
    SignInFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    SignInFragmentInjector.injectNavigator(instance, authHelper.get());
    return instance;
  }

  private TermsAndConditionsFragment injectTermsAndConditionsFragment(
      TermsAndConditionsFragment instance) {
    TermsAndConditionsFragmentInjector.injectViewModelFactory(
        instance, doctorRepositoryProvider.get());
    TermsAndConditionsFragmentInjector.injectNavigator(instance, authHelper.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    MainActivityInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private CallHistoryFragment injectCallHistoryFragment(CallHistoryFragment instance) {
    CallHistoryFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    CallHistoryFragmentInjector.injectCallNavigator(instance, mainHelper.get());
    CallHistoryFragmentInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  private ContactFragment injectContactFragment(ContactFragment instance) {
    ContactFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    ContactFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance) {
    ContactDetailFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    ContactDetailFragmentInjector.injectNavigator(instance, mainHelper.get());
    ContactDetailFragmentInjector.injectCallHandler(instance, callManager.get());
    return instance;
  }

  private MedicalRecordFragment injectMedicalRecordFragment(MedicalRecordFragment instance) {
    MedicalRecordFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    MedicalRecordFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragmentInjector.setViewModelFactory(instance, doctorRepositoryProvider.get());
    HistoryFragmentInjector.setPresenter(instance, mainHelper.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    HomeFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private EditClinicFragment injectEditClinicFragment(EditClinicFragment instance) {
    EditClinicFragmentInjector.injectComponent(instance, doctorRepositoryProvider.get());
    EditClinicFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private EditServicePriceFragment injectEditServicePriceFragment(EditServicePriceFragment instance) {
    EditServicePriceFragmentInjector.injectComponent(instance, doctorRepositoryProvider.get());
    EditServicePriceFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private StatisticFragment injectStatisticFragment(StatisticFragment instance) {
    StatisticFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    StatisticFragmentInjector.injectMainInjector(instance, mainHelper.get());
    return instance;
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    MessageFragmentInjector.injectFactory(instance, doctorRepositoryProvider.get());
    MessageFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    NotificationFragmentInjector.injectFactory(instance, doctorRepositoryProvider.get());
    NotificationFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private NotificationDetailFragment injectNotificationDetailFragment(
      NotificationDetailFragment instance) {
    NotificationDetailFragmentInjector.injectFactory(instance, doctorRepositoryProvider.get());
    NotificationDetailFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private PatientFragment injectPatientFragment(PatientFragment instance) {
    PatientFragmentInjector.inject(instance, doctorRepositoryProvider.get());
    PatientFragmentInjector.inject(instance, mainHelper.get());
    PatientFragmentInjector.inject(instance, callManager.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragmentInjector.injectDataSource(instance, doctorRepositoryProvider.get());
    ProfileFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragmentInjector.injectViewModelFactory(instance, doctorRepositoryProvider.get());
    ChangePasswordFragmentInjector.injectNavigator(instance, mainHelper.get());
    return instance;
  }

  @Override
  public void inject(CallActivity activity) {
    injectCallActivity(activity);
  }

  @Override
  public void inject(CallService service) {
    injectCallService(service);
  }

  @Override
  public void inject(AudioConversationFragment fragment) {
    injectAudioConversationFragment(fragment);
  }

  @Override
  public void inject(VideoConversationFragment fragment) {
    injectVideoConversationFragment(fragment);
  }

  @Override
  public void inject(IncomeCallFragment fragment) {
    injectIncomeCallFragment(fragment);
  }

  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  @Override
  public void inject(FcmPushListenerService fcmPushListenerService) {
    injectFcmPushListenerService(fcmPushListenerService);
  }

  @Override
  public void inject(AuthActivity authActivity) {
    injectAuthActivity(authActivity);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(SignInFragment signInFragment) {
    injectSignInFragment(signInFragment);
  }

  @Override
  public void inject(
      TermsAndConditionsFragment termsAndConditionsFragment) {
    injectTermsAndConditionsFragment(termsAndConditionsFragment);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(CallHistoryFragment callHistoryFragment) {
    injectCallHistoryFragment(callHistoryFragment);
  }

  @Override
  public void inject(ContactFragment contactFragment) {
    injectContactFragment(contactFragment);
  }

  @Override
  public void inject(ContactDetailFragment contactDetailFragment) {
    injectContactDetailFragment(contactDetailFragment);
  }

  @Override
  public void inject(MedicalRecordFragment medicalRecordFragment) {
    injectMedicalRecordFragment(medicalRecordFragment);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistoryFragment(historyFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(EditClinicFragment editClinicFragment) {
    injectEditClinicFragment(editClinicFragment);
  }

  @Override
  public void inject(EditServicePriceFragment editServicePriceFragment) {
    injectEditServicePriceFragment(editServicePriceFragment);
  }

  @Override
  public void inject(StatisticFragment statisticFragment) {
    injectStatisticFragment(statisticFragment);
  }

  @Override
  public void inject(MessageFragment messageFragment) {
    injectMessageFragment(messageFragment);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
    injectNotificationFragment(notificationFragment);
  }

  @Override
  public void inject(NotificationDetailFragment notificationDetailFragment) {
    injectNotificationDetailFragment(notificationDetailFragment);
  }

  @Override
  public void inject(PatientFragment patientFragment) {
    injectPatientFragment(patientFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(ChangePasswordFragment changePasswordFragment) {
    injectChangePasswordFragment(changePasswordFragment);
  }

  /**
   * Builds the local chat store by hand with the current singletons; a new ChatConfigMapper is
   * created per call.
   */
  private QbLocalSource createLocalDataStore() {
    return QbLocalSourceFactory.newQbLocalSource(
            ConfigFileNameFactory.proxyProvideConfigFileName(coreModule),
            databaseProvider.get(),
            new ChatConfigMapper(),
            gson.get(),
            context.get());
  }

  private QuickBloxRepository createRemoteDataSource() {
    return new QuickBloxRepository(remoteProvider.get());
  }

  /**
   * Creates a new ChatRepository on each call; only the dialog cache inside it is shared.
   */
  private ChatRepository createRepository() {
    return new ChatRepository(
            createLocalDataStore(), createRemoteDataSource(), schedulerProvider.get());
  }

  @Override
  public AppConfig getAppConfig() {
    return this.threadExecutor.get();
  }

  @Override
  public QBChatService.ConfigurationBuilder getQbSettings() {
    // Settings are rebuilt on each call from the stored module and a new chat repository.
    return ChatSettingsFactory.proxyProvideQbSettings(coreModule, createRepository());
  }

  public static final class Builder {
    private vn.solvonix.core.di.module.AppModule coreComponent;

    private NetworkModule dataModule;

    private ChatConfigLoader coreModuleInstance;

    private AppModule doctorModule;

    private Builder() {}

    /**
     * Only the core module is required; the others fall back to default instances when not
     * supplied.
     */
    public AppComponent build() {
      if (coreComponent == null) {
        throw new IllegalStateException(vn.solvonix.core.di.module.AppModule.class.getCanonicalName()
            + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new NetworkModule();
      }
      if (coreModuleInstance == null) {
        this.coreModuleInstance = new ChatConfigLoader();
      }
      if (doctorModule == null) {
        this.doctorModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null right away, so a missing module fails here rather than inside a provider later.
     */
    public Builder appModule(vn.solvonix.core.di.module.AppModule coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }
  }
}
