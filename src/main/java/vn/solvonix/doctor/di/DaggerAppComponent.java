/*
 * Builds the doctor app's dependency graph once per component and then fills the fields of
 * activities, fragments and services on request. The private constructor runs initialize, which
 * assigns each field in dependency order; most providers are wrapped in DoubleCheck, so the first
 * get() creates the object and later calls return that same instance for the life of this
 * component. Each public inject call delegates to a private helper that pulls values from these
 * providers and passes them to a per-class injector. Chat repositories for push handling and chat
 * settings are instead assembled by hand on each call.
 */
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
import vn.solvonix.core.data.local.mapper.ChatConfigMapperFactory;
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
import vn.solvonix.doctor.mapper.ContactMapperFactory;
import vn.solvonix.doctor.mapper.MonthMapperFactory;
import vn.solvonix.doctor.mapper.DoctorDetailMapperFactory;
import vn.solvonix.doctor.mapper.ProfileMapperFactory;
import vn.solvonix.doctor.mapper.ClinicMapperFactory;
import vn.solvonix.doctor.mapper.PatientFileMapperFactory;
import vn.solvonix.doctor.mapper.ScheduleSlotMapperFactory;
import vn.solvonix.doctor.mapper.ReminderMapperFactory;
import vn.solvonix.doctor.data.source.ClinicRepositoryFactory;
import vn.solvonix.doctor.data.source.DataServiceFactory;
import vn.solvonix.doctor.data.source.PriceRepositoryFactory;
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
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Implements the doctor inject methods and the core ones declared by the parent interface. Each
 * component owns its own DoubleCheck wrappers, so building two components yields two separate sets
 * of singletons.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Core view model factory, injected into the call and chat screens; scoped, so every injection
   * receives the same instance.
   */
  private Provider<AppViewModelFactory> appViewModelFactory;

  private Provider attachmentOpener;

  /**
   * One CallManager per component, shared by the call screens, the call service and the call
   * history, contact detail and patient fragments, so all of them hold the same instance.
   */
  private Provider<CallManager> callManager;

  private Provider callFragmentHost;

  private Provider<AuthNavigator> authNavigator;

  /**
   * Doctor-side view model factory, separate from appViewModelFactory; it is built over
   * doctorRepository and the doctor AppConfig and goes to the auth and main screens.
   */
  private Provider<ViewModelFactory> viewModelFactory;

  private Provider<MainNavigator> mainNavigator;

  /**
   * Application and Context below come only from the core AppModule, which is why build() refuses
   * to run without it.
   */
  private Provider<Application> application;

  private Provider<Gson> gson;

  /**
   * Fields typed as bare factories rather than DoubleCheck providers are unscoped, so any reuse of
   * what they produce is left to the factory; DataServiceFactory, for example, builds a new
   * CallRepository on every get().
   */
  private ConfigFileNameFactory configFileName;

  private Provider<Context> context;

  private Provider<QbPrefStore> qbPrefStore;

  private QbLocalSourceFactory qbLocalSource;

  private Provider<QuickBloxApi> quickBloxApi;

  private QuickBloxRepositoryProvider quickBloxRepository;

  private Provider<DialogCache> dialogCache;

  private ChatRepositoryProvider chatRepository;

  /**
   * Core AppConfig, also returned by getAppConfig; the next field holds the doctor AppConfig, a
   * different class with the same simple name.
   */
  private Provider<AppConfig> coreAppConfig;

  private Provider<vn.solvonix.doctor.config.AppConfig> appConfig;

  private Provider<UserPrefStore> userPrefStore;

  private Provider<SessionPrefStore> sessionPrefStore;

  private UserLocalSourceFactory userLocalSource;

  private Provider<HttpLoggingInterceptor> loggingInterceptor;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Scoped, so the sign-in, clinic, call, price and remote doctor repositories all receive the one
   * Retrofit it creates.
   */
  private Provider<Retrofit> retrofitProvider;

  private SigninRepositoryProvider signinRepository;

  private ClinicRepositoryFactory clinicRepository;

  private DataServiceFactory callRepository;

  private PriceRepositoryFactory priceRepository;

  private vn.solvonix.doctor.data.source.DoctorRepositoryFactory remoteDoctorRepository;

  /**
   * Aggregate repository over the sign-in, clinic, call, price and remote doctor sources; the core
   * call and notification factories below both wrap this same factory.
   */
  private DoctorRepositoryFactory doctorRepository;

  private CallRepositoryFactory coreCallRepository;

  private NotificationSourceFactory notificationSource;

  /**
   * Kept after construction because createLocalDataStore and getQbSettings read it outside
   * initialize.
   */
  private ChatConfigLoader chatConfigLoader;

  /**
   * Private, so components come only from Builder.build(), which has already filled in every
   * module default before this runs.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is the dependency order: each create call captures the field's value at that
   * moment, so reading a field before its own assignment would capture null. For example,
   * qbLocalSource needs configFileName, qbPrefStore, gson and context, all assigned just before
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Application and Context come from the required AppModule, which build() guarantees is set.
    this.application =
        DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
    // One Gson shared by the local chat store, Retrofit and both view model factories.
    this.gson = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
    // Uses the builder's loader directly; the chatConfigLoader field is copied only later, which
    // is harmless because nothing in initialize reads that field.
    this.configFileName = ConfigFileNameFactory.create(builder.chatConfigLoader);
    this.context = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    // Scoped preference store; the hand-built local store in createLocalDataStore reuses this same
    // instance.
    this.qbPrefStore = DoubleCheck.provider(QbPrefStoreFactory.create(context));
    this.qbLocalSource =
        QbLocalSourceFactory
            .create(
                configFileName,
                qbPrefStore,
                ChatConfigMapperFactory.create(),
                gson,
                context);
    // Scoped, so the remote chat repository here and createRemoteDataSource both wrap one
    // QuickBloxApi.
    this.quickBloxApi = DoubleCheck.provider(QuickBloxApiProvider.getInstance());
    this.quickBloxRepository = QuickBloxRepositoryProvider.create(quickBloxApi);
    // The same scoped provider feeds the chatRepository factory and createRepository, so both
    // routes hold one DialogCache.
    this.dialogCache = DoubleCheck.provider(DialogCacheFactory.getInstance());
    // Unscoped and must follow qbLocalSource, quickBloxRepository and dialogCache, all three of
    // which it captures.
    this.chatRepository =
        ChatRepositoryProvider.create(qbLocalSource, quickBloxRepository, dialogCache);
    this.coreAppConfig = DoubleCheck.provider(AppConfigFactory.getInstance());
    // Doctor-specific config, consumed by doctorRepository and the doctor view model factory
    // rather than by the network stack.
    this.appConfig = DoubleCheck.provider(AppConfigProvider.getInstance());
    // Both preference stores are scoped per component and must exist before userLocalSource
    // captures them.
    this.userPrefStore = DoubleCheck.provider(UserPrefStoreFactory.create(context));
    this.sessionPrefStore = DoubleCheck.provider(SessionPrefStoreFactory.create(context));
    this.userLocalSource =
        UserLocalSourceFactory
            .create(
                userPrefStore,
                sessionPrefStore,
                context);
    // The logging interceptor reads the scoped AppConfig, so coreAppConfig must already be
    // assigned here.
    this.loggingInterceptor =
        DoubleCheck.provider(
            LoggingInterceptorFactory
                .create(
                    builder.networkModule,
                    coreAppConfig));
    // The client depends on the user local source, so userLocalSource must be built first.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.networkModule,
                loggingInterceptor,
                userLocalSource));
    // Needs the client, Gson and core AppConfig, so it must follow all three; every remote
    // repository below captures this provider.
    this.retrofitProvider =
        DoubleCheck
            .provider(
                RetrofitFactory
                    .create(
                        builder.networkModule,
                        okHttpClientProvider,
                        gson,
                        coreAppConfig));
    // The login mapper instance is also passed to the remote doctor repository further down.
    this.signinRepository =
        SigninRepositoryProvider.create(
            retrofitProvider,
            LoginMapperProvider.getInstance());
    // Takes both a clinic mapper and the schedule slot mapper, the latter shared with
    // callRepository.
    this.clinicRepository =
        ClinicRepositoryFactory.create(
            retrofitProvider,
            ClinicMapperFactory.getInstance(),
            ScheduleSlotMapperFactory.getInstance());
    // DataServiceFactory.get() calls retrofitProvider.get() each time, which returns the one
    // scoped Retrofit, so each new CallRepository still talks through the same client.
    this.callRepository =
        DataServiceFactory.create(
            retrofitProvider,
            ScheduleSlotMapperFactory.getInstance());
    // Each PriceRepository it produces builds its own PriceApi proxy from the shared Retrofit.
    this.priceRepository =
        PriceRepositoryFactory.create(retrofitProvider);
    // Written fully qualified because the imported DoctorRepositoryFactory from the api package is
    // a different class, used just below.
    this.remoteDoctorRepository =
        vn.solvonix.doctor.data.source.DoctorRepositoryFactory
            .create(
                retrofitProvider,
                AppointmentMapperFactory.getInstance(),
                ContactMapperFactory.getInstance(),
                ReminderMapperFactory.getInstance(),
                MonthMapperFactory.getInstance(),
                DoctorDetailMapperFactory.getInstance(),
                ProfileMapperFactory.getInstance(),
                NotificationMapperProvider.getInstance(),
                LoginMapperProvider.getInstance(),
                PatientFileMapperFactory.getInstance());
    // Can only be created once its seven inputs exist; both view model factories and the core call
    // and notification sources reach remote data through it.
    this.doctorRepository =
        DoctorRepositoryFactory
            .create(
                appConfig,
                userLocalSource,
                signinRepository,
                clinicRepository,
                callRepository,
                priceRepository,
                remoteDoctorRepository);
    // doctorModule is the doctor AppModule, whose provide methods return their DoctorRepository
    // argument unchanged, typed as CallRepository and NotificationSource respectively.
    this.coreCallRepository = CallRepositoryFactory.create(builder.doctorModule, doctorRepository);
    this.notificationSource = NotificationSourceFactory.create(builder.doctorModule, doctorRepository);
    // Captures coreCallRepository and notificationSource, so it must come after the two lines
    // above.
    this.appViewModelFactory =
        DoubleCheck.provider(
            AppViewModelFactory_Factory
                .create(
                    application,
                    gson,
                    RxSchedulersFactory.getInstance(),
                    chatRepository,
                    coreAppConfig,
                    coreCallRepository,
                    notificationSource));
    this.attachmentOpener = DoubleCheck.provider(AttachmentOpenerFactory.getInstance());
    // From here on the field equals builder.chatConfigLoader, the same loader configFileName was
    // built with.
    this.chatConfigLoader = builder.chatConfigLoader;
    // Needs only the context, so its place after the repositories is not forced by any dependency.
    this.callManager = DoubleCheck.provider(CallManager_Factory.create(context));
    this.callFragmentHost = DoubleCheck.provider(CallFragmentHostFactory.getInstance());
    this.authNavigator = DoubleCheck.provider(AuthNavigator_Factory.create());
    // Gets doctorRepository directly instead of the core call and notification wrappers that
    // appViewModelFactory uses.
    this.viewModelFactory =
        DoubleCheck.provider(
            ViewModelFactory_Factory
                .create(
                    application,
                    gson,
                    RxSchedulersFactory.getInstance(),
                    chatRepository,
                    doctorRepository,
                    appConfig));
    this.mainNavigator = DoubleCheck.provider(MainNavigator_Factory.create());
  }

  /**
   * Call and chat screens take the core appViewModelFactory; the auth and main screens further
   * down take viewModelFactory.
   */
  private CallActivity injectCallActivity(CallActivity instance) {
    CallActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
    CallActivityInjector.injectFragmentHost(instance, callFragmentHost.get());
    CallActivityInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  /**
   * The call service receives only the shared CallManager, the same instance the call screens get.
   */
  private CallService injectCallService(CallService instance) {
    CallServiceInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  /**
   * Audio calls need only the CallManager, while the video fragment below also takes the core view
   * model factory.
   */
  private AudioConversationFragment injectAudioConversationFragment(
      AudioConversationFragment instance) {
    AudioConversationFragmentInjector.setCallManager(instance, callManager.get());
    return instance;
  }

  private VideoConversationFragment injectVideoConversationFragment(
      VideoConversationFragment instance) {
    VideoConversationFragmentInjector.setCallManager(instance, callManager.get());
    VideoConversationFragmentInjector.setViewModelFactory(instance, appViewModelFactory.get());
    return instance;
  }

  private IncomeCallFragment injectIncomeCallFragment(IncomeCallFragment instance) {
    IncomeCallInjector.injectCallManager(instance, callManager.get());
    IncomeCallInjector.injectViewModelFactory(instance, appViewModelFactory.get());
    return instance;
  }

  /**
   * The attachment opener is scoped, so every ChatActivity receives the same instance.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivityInjector.injectViewModelFactory(instance, appViewModelFactory.get());
    ChatActivityInjector.injectAttachmentOpener(instance, attachmentOpener.get());
    return instance;
  }

  /**
   * Unlike the other helpers, this builds a new ChatRepository on each call through
   * createRepository instead of a provider, so every injected service gets its own repository over
   * the shared singletons.
   */
  private FcmPushListenerService injectFcmPushListenerService(
      FcmPushListenerService instance) {
    FcmPushListenerInjector.injectContext(instance, context.get());
    FcmPushListenerInjector.injectChatRepository(
        instance, createRepository());
    return instance;
  }

  /**
   * Auth screens share the scoped authNavigator; the main screens below share mainNavigator.
   */
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectNavigator(instance, authNavigator.get());
    AuthActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    return instance;
  }

  /**
   * The sign-in and terms fragments below follow the same pattern with the same two shared
   * instances.
   */
  private ForgotPasswordFragment injectForgotPasswordFragment(
      ForgotPasswordFragment instance) {
    ForgotPasswordFragmentInjector.injectViewModelFactory(
        instance, viewModelFactory.get());
    ForgotPasswordFragmentInjector.injectNavigator(instance, authNavigator.get());
    return instance;
  }

  private SignInFragment injectSignInFragment(SignInFragment instance) {
    SignInFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    SignInFragmentInjector.injectNavigator(instance, authNavigator.get());
    return instance;
  }

  private TermsAndConditionsFragment injectTermsAndConditionsFragment(
      TermsAndConditionsFragment instance) {
    TermsAndConditionsFragmentInjector.injectViewModelFactory(
        instance, viewModelFactory.get());
    TermsAndConditionsFragmentInjector.injectNavigator(instance, authNavigator.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.injectViewModelFactory(instance, viewModelFactory.get());
    MainActivityInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  /**
   * Call history, contact detail and patient fragments also receive the shared CallManager, as the
   * call screens above do.
   */
  private CallHistoryFragment injectCallHistoryFragment(CallHistoryFragment instance) {
    CallHistoryFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    CallHistoryFragmentInjector.injectNavigator(instance, mainNavigator.get());
    CallHistoryFragmentInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  /**
   * Contact, history, home, clinic, price, statistic, message, notification, profile and password
   * screens get just the view model factory and main navigator.
   */
  private ContactFragment injectContactFragment(ContactFragment instance) {
    ContactFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ContactFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance) {
    ContactDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ContactDetailFragmentInjector.injectNavigator(instance, mainNavigator.get());
    ContactDetailFragmentInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  private MedicalRecordFragment injectMedicalRecordFragment(MedicalRecordFragment instance) {
    MedicalRecordFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    MedicalRecordFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HistoryFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    HomeFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private EditClinicFragment injectEditClinicFragment(EditClinicFragment instance) {
    EditClinicFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    EditClinicFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private EditServicePriceFragment injectEditServicePriceFragment(EditServicePriceFragment instance) {
    EditServicePriceFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    EditServicePriceFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private StatisticFragment injectStatisticFragment(StatisticFragment instance) {
    StatisticFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    StatisticFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    MessageFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    MessageFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    NotificationFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    NotificationFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private NotificationDetailFragment injectNotificationDetailFragment(
      NotificationDetailFragment instance) {
    NotificationDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    NotificationDetailFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private PatientFragment injectPatientFragment(PatientFragment instance) {
    PatientFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    PatientFragmentInjector.injectNavigator(instance, mainNavigator.get());
    PatientFragmentInjector.injectCallManager(instance, callManager.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ProfileFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    ChangePasswordFragmentInjector.injectNavigator(instance, mainNavigator.get());
    return instance;
  }

  /**
   * Public overrides only delegate; the helper's returned instance is discarded because the fields
   * were filled in place.
   */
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

  /**
   * The overrides from here on are declared by the doctor AppComponent; those above come from the
   * core parent interface.
   */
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
    // The file name is read again through chatConfigLoader, the loader the configFileName factory
    // also holds, so both routes use one configuration source.
    return QbLocalSourceFactory.newQbLocalSource(
            ConfigFileNameFactory.proxyProvideConfigFileName(chatConfigLoader),
            qbPrefStore.get(),
            new ChatConfigMapper(),
            gson.get(),
            context.get());
  }

  /**
   * Wraps the scoped QuickBloxApi, so only the repository object itself is new on each call.
   */
  private QuickBloxRepository createRemoteDataSource() {
    return new QuickBloxRepository(quickBloxApi.get());
  }

  /**
   * Assembled without chatRepository's factory; the DialogCache comes from the scoped provider
   * that factory also captured, so both routes reach one cache instance.
   */
  private ChatRepository createRepository() {
    return new ChatRepository(
            createLocalDataStore(), createRemoteDataSource(), dialogCache.get());
  }

  /**
   * The same scoped instance that the logging interceptor, Retrofit and appViewModelFactory were
   * built with.
   */
  @Override
  public AppConfig getAppConfig() {
    return this.coreAppConfig.get();
  }

  @Override
  public QBChatService.ConfigurationBuilder getQbSettings() {
    // Builds a fresh ChatRepository on every call and passes it, with the loader, to
    // ChatSettingsFactory.
    return ChatSettingsFactory.proxyProvideQbSettings(chatConfigLoader, createRepository());
  }

  /**
   * Only appModule can be set from outside; networkModule, chatConfigLoader and doctorModule have
   * no setters, so build() always supplies their defaults.
   */
  public static final class Builder {
    private vn.solvonix.core.di.module.AppModule appModule;

    private NetworkModule networkModule;

    private ChatConfigLoader chatConfigLoader;

    private AppModule doctorModule;

    private Builder() {}

    /**
     * Calling build() twice yields two components with separate singletons, but the builder keeps
     * the defaults it created, so both share those module objects.
     */
    public AppComponent build() {
      // Fails fast, since Application and Context can come only from appModule.
      if (appModule == null) {
        throw new IllegalStateException(vn.solvonix.core.di.module.AppModule.class.getCanonicalName()
            + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (chatConfigLoader == null) {
        this.chatConfigLoader = new ChatConfigLoader();
      }
      if (doctorModule == null) {
        this.doctorModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull rejects null here, so the null check in build() fires only when this method was
     * never called.
     */
    public Builder appModule(vn.solvonix.core.di.module.AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
