/*
 * Shows a dialog with a two-tab pager of contact details. One page has tappable rows for up to
 * five phone numbers, five emails and five chat numbers, plus an address; the other page shows a
 * map in a WebView. onCreateView builds the adapter from the stored settings model. If nothing is
 * stored, a loader's callback saves the fetched model as JSON and swaps in a new adapter. Each row
 * click is routed back to callNumber, sendEmail or openWhatsAppChat through arrays the adapter
 * fills while inflating the first page. A banner ad follows the fragment's pause, resume and
 * destroy callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.valteno.universalmarketingmockup3d.print.material.MaterialProgressBar;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickContactFragment extends BaseDialogFragment {

    /**
     * Holds the reflected AppSettings type that gson uses to serialize a model fetched by the
     * loader; it is assigned in onCreateView before the loader can report.
     */
    public Type settingsType;
    public Activity activity;
    public Gson gson;
    /**
     * Replaced whenever the loader delivers data, so it always refers to the adapter currently set
     * on pager.
     */
    public QuickContactFragment.QuickContactPagerAdapter pagerAdapter;
    public PagerSlidingTabStrip tabs;
    public ViewPager pager;
    public LayoutInflater inflater;
    public PreferencesStore preferences;
    public TextView textViewsubtitle;

    /**
     * Final and shared across view recreations. The serializeNulls and pretty-printing calls in
     * onCreateView only set flags, so repeating them on every recreation is harmless.
     */
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    public AdView adView;
    public final String TAG = QuickContactFragment.class.getSimpleName();
    /**
     * Set at the start of callNumber and cleared only after the call intent is started; an early
     * return leaves it holding the requested number.
     */
    public String pendingCallNumber;
    /**
     * Same lifecycle as pendingCallNumber, for openWhatsAppChat: it keeps the number whenever the
     * read-contacts check returns early.
     */
    public String pendingWhatsAppNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so views inflated afterwards can resolve attributes from the
        // theme held by AppController.
        requireActivity().setTheme(AppController.getInstance().theme.getThemeResId());
    }

    /**
     * Saves the number as a device contact when no contact has it yet, then opens an SMS-style
     * chat to it in the com.whatsapp app. hasContact reads the activity field, so onCreateView
     * must have run first.
     */
    public void openWhatsAppChat(String contactName, String whatsAppNumber) {
        pendingWhatsAppNumber = whatsAppNumber;
        // Without read-contacts permission the method stops here: nothing is inserted, no chat
        // opens, and pendingWhatsAppNumber keeps the number.
        if (!AppUtils.checkReadContactsPermission(requireActivity())) {
            return;
        }
        // Save the number as a contact if it is not stored yet
        if (!hasContact(activity, whatsAppNumber)) {
            // The batch is applied as one unit. Its first operation creates the raw contact, and
            // later rows point back to that operation's result.
            ArrayList < ContentProviderOperation > operationList = new ArrayList < > ();
            // Null account type and name create a contact that belongs to no sync account.
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                                  .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                                  .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                                  .build());
            // A null name skips the name row, so the contact gets only a phone row, or nothing
            // beyond the raw contact if the number is null as well.
            if (contactName != null) {
                operationList.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                 .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                 .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                 .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName) // Name of the person
                 .build());
            }
            // The back reference index 0 fills RAW_CONTACT_ID with the ID produced by the first
            // operation in operationList.
            if (whatsAppNumber != null) {
                operationList.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                 .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                 .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                 .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, whatsAppNumber) // Number of the person
                 .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) // Type of mobile number
                 .build());
            }
            // A failed insert is logged and shown as a toast, but the chat is still opened below.
            try {
                requireActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(requireActivity(), "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // smsto: with ACTION_SENDTO addresses the number directly; for example "12345" becomes
        // "smsto:12345".
        Uri uri = Uri.parse("smsto:" + whatsAppNumber);
        Intent waIntent = new Intent(Intent.ACTION_SENDTO, uri);
        // Restricting the package means only that app is offered to handle the intent. The chooser
        // is given an empty title.
        waIntent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(waIntent, ""));
        pendingWhatsAppNumber = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window setup runs only when the fragment is shown as a dialog; when embedded,
        // getDialog() is null.
        if (getDialog() != null) {
            // requestFeature has to run before the window's content is set, which is why it sits
            // at the top of onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own background and shape show.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Makes saved JSON keep null fields and use indented formatting.
        gsonBuilder.serializeNulls();
        gsonBuilder.setPrettyPrinting();
        gson = gsonBuilder.create();
        // The empty body creates an anonymous subclass, whose generic superclass keeps the
        // AppSettings type argument at runtime.
        settingsType = new TypeToken < AppSettings > () {
        }.getType();
        // The activity and preferences fields are set here. The adapter's click handlers and
        // hasContact read them later, so they are only valid after this runs.
        activity = requireActivity();
        preferences = PreferencesStore.getInstance(activity);
        this.inflater = inflater;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quick_contact, container, false);

        // The subtitle must be found before any QuickContactPagerAdapter is built, because the
        // constructor writes into it.
        textViewsubtitle = view.findViewById(R.id.textView_subtitle);
        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.pager);
        // Reads the settings model cached under index 0, without forcing a reload. A null result
        // leaves the pages with their default rows and triggers the loader below.
        AppSettings contactInfo = AppUtils.loadSettingModel(false, activity, 0);
        pagerAdapter = new QuickContactPagerAdapter(contactInfo);
        pager.setAdapter(pagerAdapter);
        // Binding the tabs after the adapter is set lets the strip read the page count and icons
        // from it.
        tabs.setViewPager(pager);

        // The initialization callback is left empty, so nothing here waits for it.
        MessageHelper.initialize(activity, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        final FrameLayout adContainer = view.findViewById(R.id.adView);
        // post defers the ad request to a later pass of the main thread, after this view is
        // returned and attached. adView stays null until then, so the lifecycle methods check it
        // for null.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = AppController.getInstance().showBannerAd(activity, adContainer);
            }
        });

        // Only when nothing is cached does the fragment fetch settings. The loader is given no
        // force flag and index 0, matching the read above.
        if (contactInfo == null) {
            new ContactLoader(false, 0, activity, new ResultListener() {

                @Override
                public void onProgress(int bytesWritten, int totalSize) {}

                @Override
                public void onDataRead(AppSettings data, int loadIndex) {
                    // The fetched model is saved as JSON under the index the loader reports, so a
                    // later loadSettingModel call for that index can find it.
                    String json = gson.toJson(data, settingsType);
                    preferences.setSettingModel(json, loadIndex);
                    // A new adapter is built, rather than the old one being updated, because
                    // contactInfo is final in the adapter. Resetting the pager makes both pages
                    // inflate again with the new data.
                    pagerAdapter = new QuickContactPagerAdapter(data);
                    pager.setAdapter(pagerAdapter);
                    tabs.setViewPager(pager);
                }
            });
        }

        return view;
    }

    /**
     * Make a phone call via intent
     */
    @SuppressLint("HardwareIds")
    public void callNumber(final String phoneNumber) {
        // Stays set when a permission check returns early or when no telephony service is
        // available; it is cleared only after the call intent starts.
        pendingCallNumber = phoneNumber;
        // The two permission checks run in order. Failing the first returns before the second is
        // checked.
        if (!AppUtils.checkCallPhonePermission(requireActivity())) {
            return;
        }
        if (!AppUtils.checkReadPhoneStatePermission(requireActivity())) {
            return;
        }
        // The manager is used only to confirm that a telephony service exists; its data is never
        // read.
        TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // A missing telephony service shows a message instead of placing the call.
        if (telephonyManager == null) {

            Toast.makeText(activity, activity.getString(R.string.action_could_not_completed), Toast.LENGTH_LONG).show();
        } else {
            // ACTION_CALL dials straight away rather than opening the dialer; for example "555
            // 0100" becomes "tel:555 0100".
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
            pendingCallNumber = null;
        }
    }

    /**
     * Looks the number up through the contacts provider's phone-lookup filter and returns true
     * when at least one contact row matches.
     */
    public final boolean hasContact(Context context, String phone) {
        // The number is URL-encoded before being appended as a path segment, so characters such as
        // "+" or spaces survive in the lookup URI.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        String[] mPhoneNumberProjection = {
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        Cursor cursor = null;
        // The finally block closes the cursor on both exits, including the early return of true.
        try {
            cursor = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            // moveToFirst is true only when there is at least one row, so a single match is
            // enough.
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Supplies two pages, contacts and map, each with a tab icon, and is also the click listener
     * for every contact row it inflates. The number and email arrays it fills while building page
     * 0 are what onClick indexes into.
     */
    public class QuickContactPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.IconTabProvider, View.OnClickListener {

        /**
         * Each instantiateItem call reassigns these view fields, so they point at the most
         * recently inflated page's views.
         */
        public TextView contactPhone1, contactPhone2, contactPhone3, contactPhone4, contactPhone5;
        public TextView whatApp1, whatApp2, whatApp3, whatApp4, whatApp5;
        /**
         * Index i holds the trimmed entry i of the comma-separated source. A blank entry leaves
         * its slot null, and entries past the fifth are stored but have no row.
         */
        public String phoneNumbers[];
        public String whatsAppnumbers[];
        public TextView contactEmail1, contactEmail2, contactEmail3, contactEmail4, contactEmail5;
        public String emails[];

        /**
         * Fixed per adapter instance; new data is applied by building a new adapter.
         */
        public final AppSettings contactInfo;
        /**
         * The array length sets the page count: position 0 uses the phone icon and position 1 the
         * location icon.
         */
        public final int[] ICONS = new int[] {
            R.drawable.ic_tab_phone,
            R.drawable.ic_tab_location
        };

        /**
         * When the model is present, the fragment subtitle shows its name in brackets; for
         * example, the name Shop gives "[Shop]".
         */
        public QuickContactPagerAdapter(AppSettings contactInfo) {
            this.contactInfo = contactInfo;
            if (contactInfo != null) {
                textViewsubtitle.setText("[" + contactInfo.getName() + "]");
            }

        }

        @Override
        public int getPageIconResId(int position) {
            return ICONS[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // instantiateItem returns the page view itself, so the object handed back here can be
            // removed directly.
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return ICONS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because the key object for each page is its own root view.
            return view == object;
        }

        @Override
        public void onClick(View v) {
            // Row n of each group maps to array index n-1. For example, with phone numbers "111,
            // ,333", rows 1 and 3 are shown, and tapping row 3 calls callNumber("333").
            switch (v.getId()) {
                case R.id.linearLayout_contact1:
                    callNumber(phoneNumbers[0]);
                    break;
                case R.id.linearLayout_contact2:
                    callNumber(phoneNumbers[1]);
                    break;
                case R.id.linearLayout_contact3:
                    callNumber(phoneNumbers[2]);
                    break;
                case R.id.linearLayout_contact4:
                    callNumber(phoneNumbers[3]);
                    break;
                case R.id.linearLayout_contact5:
                    callNumber(phoneNumbers[4]);
                    break;
                // email
                case R.id.linearLayout_contactemail1:
                    // Email rows use the emails array, which is filled only when page 0 was built
                    // with a non-null model.
                    sendEmail(emails[0]);
                    break;
                case R.id.linearLayout_contactemail2:
                    sendEmail(emails[1]);
                    break;
                case R.id.linearLayout_contactemail3:
                    sendEmail(emails[2]);
                    break;
                case R.id.linearLayout_contactemail4:
                    sendEmail(emails[3]);
                    break;
                case R.id.linearLayout_contactemail5:
                    sendEmail(emails[4]);
                    break;
                case R.id.linearLayout_contactemail6:
                    // This row reads the cached settings again rather than using the adapter's
                    // model, and shows a message and stops when chat is turned off.
                    AppSettings contactInfo = AppUtils.loadSettingModel(false, requireActivity(), 0);
                    boolean chatOptionAvailable = contactInfo.chatAvailable;
                    if (!chatOptionAvailable) {
                        String msg = getString(R.string.chat_opt_not_available);
                        ToastHelper.showToast(requireActivity(), msg, Toast.LENGTH_SHORT);
                        return;
                    }
                    break;
                // whatsapp
                case R.id.linearLayout_whatapp_contact1:
                    // Every chat row uses the same support label as the contact name, so a saved
                    // contact for any of these numbers gets that name.
                    openWhatsAppChat(getString(R.string.offers_calling_whatsapp_support), whatsAppnumbers[0]);
                    break;
                case R.id.linearLayout_whatapp_contact2:
                    openWhatsAppChat(getString(R.string.offers_calling_whatsapp_support), whatsAppnumbers[1]);
                    break;
                case R.id.linearLayout_whatapp_contact3:
                    openWhatsAppChat(getString(R.string.offers_calling_whatsapp_support), whatsAppnumbers[2]);
                    break;
                case R.id.linearLayout_whatapp_contact4:
                    openWhatsAppChat(getString(R.string.offers_calling_whatsapp_support), whatsAppnumbers[3]);
                    break;
                case R.id.linearLayout_whatapp_contact5:
                    openWhatsAppChat(getString(R.string.offers_calling_whatsapp_support), whatsAppnumbers[4]);
                    break;

            }
        }

        @SuppressLint({
            "InflateParams",
            "SetJavaScriptEnabled"
        })
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            String containerMessage = "......" + container;
            // With a null root, the layout's root layout parameters are not applied; the container
            // sizes the view when it is added below.
            View view = inflater.inflate(R.layout.fragment_quick_contact_pager_items, null);
            ScrollView scrollViewCall = (ScrollView) view.findViewById(R.id.call_view);
            FrameLayout frameLayoutMap = (FrameLayout) view.findViewById(R.id.map_view);

            TextView textViewWhatsAppHeading = view.findViewById(R.id.textView_whatapp_heading);
            RelativeLayout linearLayoutC1 = (RelativeLayout) (view.findViewById(R.id.linearLayout_contact1));
            RelativeLayout linearLayoutC2 = (RelativeLayout) (view.findViewById(R.id.linearLayout_contact2));
            RelativeLayout linearLayoutC3 = (RelativeLayout) (view.findViewById(R.id.linearLayout_contact3));
            RelativeLayout linearLayoutC4 = (RelativeLayout) (view.findViewById(R.id.linearLayout_contact4));
            RelativeLayout linearLayoutC5 = (RelativeLayout) (view.findViewById(R.id.linearLayout_contact5));

            // The adapter itself handles every row's click; onClick tells rows apart by view ID.
            linearLayoutC1.setOnClickListener(this);
            linearLayoutC2.setOnClickListener(this);
            linearLayoutC3.setOnClickListener(this);
            linearLayoutC4.setOnClickListener(this);
            linearLayoutC5.setOnClickListener(this);

            RelativeLayout linearLayoutEC1 = (RelativeLayout) view.findViewById(R.id.linearLayout_contactemail1);
            RelativeLayout linearLayoutEC2 = (RelativeLayout) view.findViewById(R.id.linearLayout_contactemail2);
            RelativeLayout linearLayoutEC3 = (RelativeLayout) view.findViewById(R.id.linearLayout_contactemail3);
            RelativeLayout linearLayoutEC4 = (RelativeLayout) view.findViewById(R.id.linearLayout_contactemail4);
            RelativeLayout linearLayoutEC5 = (RelativeLayout) view.findViewById(R.id.linearLayout_contactemail5);
            RelativeLayout linearLayoutEC6 = (RelativeLayout) view.findViewById(R.id.linearLayout_contactemail6);
            linearLayoutEC1.setOnClickListener(this);
            linearLayoutEC2.setOnClickListener(this);
            linearLayoutEC3.setOnClickListener(this);
            linearLayoutEC4.setOnClickListener(this);
            linearLayoutEC5.setOnClickListener(this);
            linearLayoutEC6.setOnClickListener(this);
            contactEmail1 = view.findViewById(R.id.textView_contactemail1);
            contactEmail2 = view.findViewById(R.id.textView_contactemail2);
            contactEmail3 = view.findViewById(R.id.textView_contactemail3);
            contactEmail4 = view.findViewById(R.id.textView_contactemail4);
            contactEmail5 = view.findViewById(R.id.textView_contactemail5);
            //whats app
            RelativeLayout linearLayoutWhatsApp1 = (RelativeLayout) (view.findViewById(R.id.linearLayout_whatapp_contact1));
            RelativeLayout linearLayoutWhatsApp2 = (RelativeLayout) (view.findViewById(R.id.linearLayout_whatapp_contact2));
            RelativeLayout linearLayoutWhatsApp3 = (RelativeLayout) (view.findViewById(R.id.linearLayout_whatapp_contact3));
            RelativeLayout linearLayoutWhatsApp4 = (RelativeLayout) (view.findViewById(R.id.linearLayout_whatapp_contact4));
            RelativeLayout linearLayoutWhatsApp5 = (RelativeLayout) (view.findViewById(R.id.linearLayout_whatapp_contact5));
            linearLayoutWhatsApp1.setOnClickListener(this);
            linearLayoutWhatsApp2.setOnClickListener(this);
            linearLayoutWhatsApp3.setOnClickListener(this);
            linearLayoutWhatsApp4.setOnClickListener(this);
            linearLayoutWhatsApp5.setOnClickListener(this);

            contactPhone1 = view.findViewById(R.id.textView_contact1);
            contactPhone2 = view.findViewById(R.id.textView_contact2);
            contactPhone3 = view.findViewById(R.id.textView_contact3);
            contactPhone4 = view.findViewById(R.id.textView_contact4);
            contactPhone5 = view.findViewById(R.id.textView_contact5);

            whatApp1 = view.findViewById(R.id.textView_whatapp_contact1);
            whatApp2 = view.findViewById(R.id.textView_whatapp_contact2);
            whatApp3 = view.findViewById(R.id.textView_whatapp_contact3);
            whatApp4 = view.findViewById(R.id.textView_whatapp_contact4);
            whatApp5 = view.findViewById(R.id.textView_whatapp_contact5);

            TextView textViewAddress = view.findViewById(R.id.textView_address);
            WebView mapWebview = view.findViewById(R.id.webView_map);
            final MaterialProgressBar progressBar = view.findViewById(R.id.materialprogress);

            // The map page turns JavaScript on and lets scripts open windows. The same map URL is
            // loaded on both pages, although page 0 hides the map frame.
            mapWebview.getSettings().setJavaScriptEnabled(true);
            mapWebview.setHorizontalScrollBarEnabled(false);
            //keeps page navigation inside the WebView
            mapWebview.setWebViewClient(new WebViewClient());
            mapWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mapWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webview, int progress) {
                    super.onProgressChanged(webview, progress);
                    // Progress runs from 0 to 100. The bar appears once loading reports any
                    // progress and is hidden when it reaches 100.
                    if (progress >= 1) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            mapWebview.loadUrl("https://maps.google.co.in/maps?z=12&t=m&q=Sample Company, 12 Sample Road, Sample Town");

            // One shared layout serves both pages. Position chooses which half is visible: 0 shows
            // the call scroll view, and 1 shows the map frame.
            switch (position) {
                case 0:
                    scrollViewCall.setVisibility(View.VISIBLE);
                    frameLayoutMap.setVisibility(View.GONE);
                    if (contactInfo != null) {

                        // All five email rows start hidden, and only rows with a non-blank entry
                        // at their index are shown again.
                        linearLayoutEC1.setVisibility(View.GONE);
                        linearLayoutEC2.setVisibility(View.GONE);
                        linearLayoutEC3.setVisibility(View.GONE);
                        linearLayoutEC4.setVisibility(View.GONE);
                        linearLayoutEC5.setVisibility(View.GONE);
                        // String.split drops trailing empty strings. For example, "a@x,,b@y" gives
                        // ["a@x","","b@y"]: row 1 shows a@x, row 2 stays hidden with a null slot,
                        // and row 3 shows b@y.
                        List < String > emailList = Arrays.asList(contactInfo.getEmailList().split(","));
                        // The array is sized to the split result, not to five, so it is
                        // reallocated every time page 0 is built.
                        emails = new String[emailList.size()];

                        for (int i = 0; i < emailList.size(); i++) {
                            if (!emailList.get(i).trim().equals("")) {
                                emails[i] = emailList.get(i).trim();
                                switch (i) {
                                    case 0:
                                        linearLayoutEC1.setVisibility(View.VISIBLE);
                                        contactEmail1.setText(emailList.get(i).trim());
                                        break;
                                    case 1:
                                        linearLayoutEC2.setVisibility(View.VISIBLE);
                                        contactEmail2.setText(emailList.get(i).trim());
                                        break;
                                    case 2:
                                        linearLayoutEC3.setVisibility(View.VISIBLE);
                                        contactEmail3.setText(emailList.get(i).trim());
                                        break;
                                    case 3:
                                        linearLayoutEC4.setVisibility(View.VISIBLE);
                                        contactEmail4.setText(emailList.get(i).trim());
                                        break;
                                    case 4:
                                        linearLayoutEC5.setVisibility(View.VISIBLE);
                                        contactEmail5.setText(emailList.get(i).trim());
                                        break;

                                }
                            }
                        }
                        // The address text is set only when a model exists; otherwise the layout's
                        // default text remains.
                        textViewAddress.setText(contactInfo.getAddress());

                    }
                    // Phone and chat rows follow the same hide-then-reveal pattern as the email
                    // rows, using their own comma-separated strings.
                    if (contactInfo != null) {
                        linearLayoutC1.setVisibility(View.GONE);
                        linearLayoutC2.setVisibility(View.GONE);
                        linearLayoutC3.setVisibility(View.GONE);
                        linearLayoutC4.setVisibility(View.GONE);
                        linearLayoutC5.setVisibility(View.GONE);

                        linearLayoutWhatsApp1.setVisibility(View.GONE);
                        linearLayoutWhatsApp2.setVisibility(View.GONE);
                        linearLayoutWhatsApp3.setVisibility(View.GONE);
                        linearLayoutWhatsApp4.setVisibility(View.GONE);
                        linearLayoutWhatsApp5.setVisibility(View.GONE);

                        String phonenumbers = contactInfo.getPhoneNumbers();
                        String whatsAppnumberss = contactInfo.getWhatsAppNumbers();
                        String whatsAppMessage = "...commawhatphn...." + whatsAppnumberss;
                        // Surrounding spaces are kept through the split and removed per entry with
                        // trim. For example, "111, 222" gives rows "111" and "222".
                        List < String > contactList = Arrays.asList(phonenumbers.split(","));
                        List < String > whatAppList = Arrays.asList(whatsAppnumberss.split(","));
                        String whatsAppListMessage = ".......... commawhatphn " + whatsAppnumberss + " whatAppList " + whatAppList.size();
                        // Rebuilt from the current model each time page 0 is created, so onClick
                        // always sees the last-built numbers.
                        phoneNumbers = new String[contactList.size()];

                        for (int i = 0; i < contactList.size(); i++) {
                            if (!contactList.get(i).trim().equals("")) {
                                phoneNumbers[i] = contactList.get(i).trim();
                                switch (i) {
                                    case 0:
                                        linearLayoutC1.setVisibility(View.VISIBLE);
                                        contactPhone1.setText(contactList.get(i).trim());
                                        break;
                                    case 1:
                                        linearLayoutC2.setVisibility(View.VISIBLE);
                                        contactPhone2.setText(contactList.get(i).trim());
                                        break;
                                    case 2:
                                        linearLayoutC3.setVisibility(View.VISIBLE);
                                        contactPhone3.setText(contactList.get(i).trim());
                                        break;
                                    case 3:
                                        linearLayoutC4.setVisibility(View.VISIBLE);
                                        contactPhone4.setText(contactList.get(i).trim());
                                        break;
                                    case 4:
                                        linearLayoutC5.setVisibility(View.VISIBLE);
                                        contactPhone5.setText(contactList.get(i).trim());
                                        break;

                                }
                            }
                        }
                        // An empty chat string hides the heading and skips the loop. In that case
                        // the whatsAppnumbers array is not reassigned and keeps any earlier value.
                        if (!whatsAppnumberss.equals("")) {
                            // A non-empty string such as " , " splits into blanks only, which
                            // leaves the heading visible with every chat row hidden.
                            whatsAppnumbers = new String[whatAppList.size()];
                            textViewWhatsAppHeading.setVisibility(View.VISIBLE);
                            for (int i = 0; i < whatAppList.size(); i++) {
                                if (!whatAppList.get(i).trim().equals("")) {
                                    whatsAppnumbers[i] = whatAppList.get(i).trim();
                                    switch (i) {
                                        case 0:
                                            linearLayoutWhatsApp1.setVisibility(View.VISIBLE);
                                            whatApp1.setText(whatAppList.get(i).trim());
                                            break;
                                        case 1:
                                            linearLayoutWhatsApp2.setVisibility(View.VISIBLE);
                                            whatApp2.setText(whatAppList.get(i).trim());
                                            break;
                                        case 2:
                                            linearLayoutWhatsApp3.setVisibility(View.VISIBLE);
                                            whatApp3.setText(whatAppList.get(i).trim());
                                            break;
                                        case 3:
                                            linearLayoutWhatsApp4.setVisibility(View.VISIBLE);
                                            whatApp4.setText(whatAppList.get(i).trim());
                                            break;
                                        case 4:
                                            linearLayoutWhatsApp5.setVisibility(View.VISIBLE);
                                            whatApp5.setText(whatAppList.get(i).trim());
                                            break;

                                    }
                                }
                            }
                        } else {
                            textViewWhatsAppHeading.setVisibility(View.GONE);
                        }

                    }
                    break;
                // The map page skips all contact filling, so the row arrays depend only on page 0
                // having been built.
                case 1:
                    scrollViewCall.setVisibility(View.GONE);
                    frameLayoutMap.setVisibility(View.VISIBLE);
                    break;
            }
            // The page is inserted at index 0 of the container, and the same view is returned as
            // the page's key object.
            container.addView(view, 0);
            return view;
        }
    }

    @Override
    public void onDestroyView() {

        // The ad is torn down with the view. Clearing the listener before destroy keeps callbacks
        // from reaching the fragment, and nulling the field makes the matching block in onDestroy
        // skip.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
        // These only request a collection; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where onDestroyView did not clear the ad. Otherwise adView is already
        // null and this block is skipped.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass pause and resumed after the superclass resume, so
        // it runs only while the fragment is resumed.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resizes the dialog window once it has started, using the full screen width and keeping
        // the window's current height attribute.
        if (getDialog() != null) {
            int width = getDialog().getWindow().getAttributes().width;
            // The width comes from the application's display metrics through AppController, not
            // from the dialog's own context.
            int sw = AppController.getInstance().getResources().getDisplayMetrics().widthPixels;
            float setting_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            int sh = getDialog().getWindow().getAttributes().height;
            getDialog().getWindow().setLayout(sw, sh);
        }
    }

    /**
     * Opens a mail composer with the given address as the only recipient and an empty subject and
     * body, letting the user pick the app from a chooser.
     */
    public final void sendEmail(String emailAddress) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:"));
        // EXTRA_EMAIL expects an array of recipients, so a single address is wrapped in a
        // one-element array.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
            emailAddress
        });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(emailIntent, "Send Email"));

    }
}
