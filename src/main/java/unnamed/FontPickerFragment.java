/*
 * Shows a font picker dialog: either three tabbed lists (bundled English fonts, bundled Hindi
 * fonts, fonts already downloaded) or a single grid holding all of them, depending on the
 * "tabposition" argument. The host calls initialize to supply the Context, a source tag and the
 * selection callback, and onCreateView then builds pages that FontPagerAdapter serves to a
 * ViewPager. Tapping a font loads a Typeface from assets or from disk, passes it to the callback
 * and dismisses the dialog. The floating action buttons open FontDownloadDialogFragment, whose
 * downloadListener keeps the downloaded list and the grid in step as files are added or removed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Dialog fragment that owns the picker views, their adapters and the banner ad, whose pause,
 * resume and destroy calls follow this fragment's lifecycle.
 */
public class FontPickerFragment extends BaseDialogFragment
{

    /**
     * Set only through initialize; onCreateView uses it to locate the download folders, and
     * FontItemClickListener needs it to open bundled asset fonts.
     */
    public Context context;
    /**
     * Receives the chosen typeface; when it is null, a tap still dismisses the dialog without
     * reporting anything.
     */
    public FontSelectionListener fontCallback;
    /**
     * Created only in three-list mode; in grid mode they stay null, and the adapter setup checks
     * against them to pick the path.
     */
    public ListView englishList, hindiList,downloadedList;
    public FontListAdapter englishAdapter, hindiAdapter, downloadedAdapter;
    /**
     * Tag copied into every FontItem built here; it is read while the lists are built, so it must
     * be set before the view is created or the items carry null.
     */
    public String fontSource;
    /**
     * Assigned in a posted runnable after the view is built, so it can still be null during early
     * lifecycle calls; every use checks for that.
     */
    @Nullable
    public AdView adView;

    /**
     * Full-screen layer behind the floating menu, dimmed and made clickable only while the menu is
     * open.
     */
    public FrameLayout floatingMenuWrapper;
    public FloatingActionsMenu fabMenu;
    /**
     * Fonts found on disk plus any added later through downloadListener; it is recreated on every
     * onCreateView, so a rebuilt view starts from a fresh disk scan.
     */
    public ArrayList<FontItem> downloadedFonts;
    public final  GsonBuilder gsonBuilder=new GsonBuilder();
    /**
     * Non-null only in grid mode, where it wraps a copy that merges all three font sources.
     */
    private FontListAdapter gridAdapter;

    public FontPickerFragment()
    {
    }

    /**
     * Callback handed to each FontDownloadDialogFragment opened from this picker, so downloads and
     * deletions show up here without the dialog being rebuilt.
     */
    public final FontDownloadListener downloadListener=new FontDownloadListener()
    {
        @Override
        public void onFontRemoved(String font)
        {
            // In grid mode there is no downloaded list, so removals leave the grid unchanged.
            if (downloadedAdapter!=null)
            {
                // Compares by full path and removes every match; for example, with [a, b, b] and b
                // removed, i=1 goes back to 0, the loop increments it to 1 again and finds the
                // second b that moved into that slot.
                for (int i = 0; i < downloadedAdapter.fonts.size(); i++)
                {
                    if (downloadedAdapter.fonts.get(i).path.equals(font))
                    {
                        downloadedAdapter.fonts.remove(i);
                        i--;
                    }
                }
                downloadedAdapter.notifyDataSetChanged();

            }


        }
        @Override
        public void onFontAdded(String path)
        {

            // The display name and file name are both the text after the last slash, so
            // "/x/english_fonts/Foo.ttf" gives "Foo.ttf"; a path with no slash gives lastIndexOf
            // -1, and -1+1=0 keeps the whole string. fromAssets is false, so a tap loads it with
            // createFromFile.
            FontItem added=new FontItem(path.substring(path.lastIndexOf("/")+1), path,false,path.substring(path.lastIndexOf("/")+1),fontSource);
            // In list mode, downloadedAdapter was built over this list, so the append plus the
            // notify below makes the new font appear.
            downloadedFonts.add(added);

            if (downloadedAdapter!=null)
            {
                downloadedAdapter.notifyDataSetChanged();
            }
            if (gridAdapter!=null)
            {
                // The grid adapter holds its own merged list, so the new item has to be appended
                // there separately from downloadedFonts.
                gridAdapter.fonts.add(added);
                gridAdapter.notifyDataSetChanged();
            }
        }
    };



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        // getDialog is null when the fragment is embedded instead of shown as a dialog, so window
        // changes are only made in dialog mode.
        if (getDialog()!=null)
        {
            // requestFeature must run before the window content is set, which is why it comes
            // first in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Requires arguments to be set; a missing key reads as 0, which selects grid mode, because
        // only -1 produces the three lists.
        final int tabPosition = getArguments().getInt("tabposition");
        gsonBuilder.serializeNulls();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.create();
        new TypeToken<AppSettings>(){}.getType();
        PreferencesStore.getInstance(getActivity());
        View rootView =  inflater.inflate(R.layout.fragment_quick_contact, container, false);
        TextView subtitle=(TextView) rootView.findViewById(R.id.textView_subtitle);
        floatingMenuWrapper=((FrameLayout) rootView.findViewById(R.id.flaoting_action_menu_wraper));
        fabMenu= rootView.findViewById(R.id.multiple_download_actions);
        FloatingActionButton actionHindi=rootView.findViewById(R.id.btn_download_hindi_font);

        FloatingActionButton actionEnglish=rootView.findViewById(R.id.btn_download_english_font);

        TextView title=(TextView) rootView.findViewById(butterknife.R.id.title);
        title.setVisibility(View.GONE);
        subtitle.setVisibility(View.GONE);
        final PagerSlidingTabStrip tabStrip=rootView.findViewById(R.id.tabs);
        ViewPager pager=(ViewPager) rootView.findViewById(R.id.pager);
        // A limit of 2 keeps all three list pages alive next to the current one, so switching tabs
        // never tears down a list and its scroll position.
        pager.setOffscreenPageLimit(2);
        // Pages in tab order; FontPagerAdapter adds and removes these same View objects and never
        // recreates them.
        final Vector<View> views=new Vector<View>();
        String titles[];


        MessageHelper.initialize(getActivity(), new InitializationListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus status)
            {

            }
        });

        // The banner is requested in a posted runnable, so it runs after this view has been
        // attached and laid out; the returned view is kept so the lifecycle methods below can
        // pause, resume and destroy it.
        final FrameLayout adContainer=(FrameLayout) rootView.findViewById(R.id.adView);
        adContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                adView=AppController.getInstance().showBannerAd(getActivity(),adContainer);
            }
        });

        // Created before the listeners and adapters that refer to it, so the disk scan further
        // down fills the same list object.
        downloadedFonts=new ArrayList<>();
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener()
        {
            @Override
            public void onMenuCollapsed()
            {
                // A transparent, non-clickable wrapper lets touches pass through to the lists
                // while the menu is closed.
                floatingMenuWrapper.setBackgroundColor(Color.TRANSPARENT);
                floatingMenuWrapper.setClickable(false);

            }

            @Override
            public void onMenuExpanded()
            {

                // dim the content behind the open menu
                floatingMenuWrapper.setBackgroundColor(0xCC000000);
                // While the menu is open the wrapper catches taps, and its click listener below
                // collapses the menu.
                floatingMenuWrapper.setClickable(true);
            }
        });
        floatingMenuWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                fabMenu.collapse();
            }
        });
        // Starts non-clickable to match the menu's collapsed state, since the update listener only
        // fires on later changes.
        floatingMenuWrapper.setClickable(false);
        fabMenu.setVisibility(View.VISIBLE);
        actionHindi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The folder name is passed as the download dialog's "folder_name" argument; it
                // matches one of the directories scanned for downloaded fonts below.
                showDownloadDialog("hindi_fonts");
            }
        });

        actionEnglish.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDownloadDialog("english_fonts");
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }
        });

        // Two layouts. -1 builds three lists (English, Hindi, Downloaded). Any other value builds
        // one auto-fit grid with 100dp columns. In grid mode the list fields stay null, so every
        // list adapter block further down is skipped and the grid gets all the fonts.
        if (tabPosition!=-1)
        {
            // Auto-fit with 100dp columns lets the number of columns follow the screen width, for
            // example about four columns on a 400dp-wide window.
            GridView grid=new GridView(getActivity());
            grid.setNumColumns(GridView.AUTO_FIT);
            grid.setColumnWidth(AppUtils.dpToPixels(100));
            views.add(grid);

            // One title for the one grid page; FontPagerAdapter takes its page count from this
            // array's length.
            titles=new String[]{"dfgvzo"};
        }
        else
        {
            englishList=new ListView(getActivity());
            hindiList=new ListView(getActivity());
            downloadedList=new ListView(getActivity());
            englishList.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.bg_gray));
            hindiList.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.bg_gray));
            downloadedList.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.bg_gray));
            englishList.setDividerHeight(0);
            hindiList.setDividerHeight(0);
            downloadedList.setDividerHeight(0);
            views.add(englishList);
            views.add(hindiList);
            views.add(downloadedList);
            // Three titles match the three views added above; the order of views and titles must
            // stay aligned, because page i shows views[i] under titles[i].
            titles = new String[]{"English Fonts", "Hindi Fonts", "Downloaded Fonts"};
        }

        // Bundled fonts: fromAssets is true and each path is relative to the app's assets, which
        // the click handler loads with createFromAsset.
        final  ArrayList<FontItem> englishfonts					= new ArrayList<FontItem>()
        {{
            add(new FontItem("Default",         "fonts/helvetica.otf",true,"Default",fontSource));
            add(new FontItem("28 Days Later",         "new_fonts/28 Days Later.ttf",true,"28 Days Later.ttf",fontSource));
            add(new FontItem("215000E",         "new_fonts/215000E.ttf",true,"215000E.ttf",fontSource));
            add(new FontItem("A BOX FOR",         "new_fonts/A BOX FOR.TTF",true,"A BOX FOR.TTF",fontSource));
            add(new FontItem("AACHEN BT",         "new_fonts/AACHEN BT.ttf",true,"AACHEN BT.ttf",fontSource));
            add(new FontItem("ABRILFATFACE",         "new_fonts/ABRILFATFACE.otf",true,"ABRILFATFACE.otf",fontSource));
            add(new FontItem("Academy Engraved",         "new_fonts/Academy Engraved.ttf",true,"Academy Engraved.ttf",fontSource));
            add(new FontItem("ADAMGORRY",         "new_fonts/ADAMGORRY.otf",true,"ADAMGORRY.otf",fontSource));
            add(new FontItem("Velvet queen",         "new_fonts/Velvet queen.ttf",true,"Velvet queen.ttf",fontSource));
            add(new FontItem("Advertising Script",         "new_fonts/Advertising Script.ttf",true,"Advertising Script.ttf",fontSource));
            add(new FontItem("Victorian LET",         "new_fonts/Victorian LET.ttf",true,"Victorian LET.ttf",fontSource));
            add(new FontItem("ANACONDA",         "new_fonts/ANACONDA.ttf",true,"ANACONDA.ttf",fontSource));
            add(new FontItem("ANDROID INSOMNIA",         "new_fonts/ANDROID INSOMNIA.ttf",true,"ANDROID INSOMNIA.ttf",fontSource));
            add(new FontItem("Android Nation",         "new_fonts/Android Nation.ttf",true,"Android Nation.ttf",fontSource));
            add(new FontItem("Angila Tatoo",         "new_fonts/Angila Tatoo.ttf",true,"Angila Tatoo.ttf",fontSource));
            add(new FontItem("Angsana New",         "new_fonts/Angsana New.ttf",true,"Angsana New.ttf",fontSource));
            add(new FontItem("Arial (2)",         "new_fonts/Arial (2).ttf",true,"Arial (2).ttf",fontSource));
            add(new FontItem("Arial",         "new_fonts/Arial.ttf",true,"Arial.ttf",fontSource));
            add(new FontItem("at most sphere",         "new_fonts/at most sphere.ttf",true,"at most sphere.ttf",fontSource));
            add(new FontItem("Bauhaus 93",         "new_fonts/Bauhaus 93.TTF",true,"Bauhaus 93.TTF",fontSource));
            add(new FontItem("BAUHAUS BOLD",         "new_fonts/BAUHAUS BOLD.ttf",true,"BAUHAUS BOLD.ttf",fontSource));
            add(new FontItem("BEAUTY SCHOOL DROPOUT 2",         "new_fonts/BEAUTY SCHOOL DROPOUT 2.ttf",true,"BEAUTY SCHOOL DROPOUT 2.ttf",fontSource));
            add(new FontItem("BERTRAM",         "new_fonts/BERTRAM.ttf",true,"BERTRAM.ttf",fontSource));
            add(new FontItem("BilleKid",         "new_fonts/BilleKid.ttf",true,"BilleKid.ttf",fontSource));
            add(new FontItem("BINNERD",         "new_fonts/BINNERD.ttf",true,"BINNERD.ttf",fontSource));
            add(new FontItem("BODONI Bold",         "new_fonts/BODONI Bold.ttf",true,"BODONI Bold.ttf",fontSource));
            add(new FontItem("BoomTownDeco",         "new_fonts/BoomTownDeco.ttf",true,"BoomTownDeco.ttf",fontSource));
            add(new FontItem("Bunga Milati",         "new_fonts/Bunga Milati.ttf",true,"Bunga Milati.ttf",fontSource));
            add(new FontItem("CalliGravity",         "new_fonts/CalliGravity.ttf",true,"CalliGravity.ttf",fontSource));
            add(new FontItem("Carnival MF",         "new_fonts/Carnival MF.ttf",true,"Carnival MF.ttf",fontSource));
            add(new FontItem("Chiller",         "new_fonts/Chiller.ttf",true,"Chiller.ttf",fontSource));
            add(new FontItem("COLONNA MT",         "new_fonts/COLONNA MT.ttf",true,"COLONNA MT.ttf",fontSource));
            add(new FontItem("Cosmic Love",         "new_fonts/Cosmic Love.ttf",true,"Cosmic Love.ttf",fontSource));
            add(new FontItem("Creeppy Regular",         "new_fonts/Creeppy Regular.ttf",true,"Creeppy Regular.ttf",fontSource));
            add(new FontItem("Designio Bold",         "new_fonts/Designio Bold.otf",true,"Designio Bold.otf",fontSource));
            add(new FontItem("DIGITAL SF",         "new_fonts/DIGITAL SF.ttf",true,"DIGITAL SF.ttf",fontSource));
            add(new FontItem("ELSI CAPS BLACK",         "new_fonts/ELSI CAPS BLACK.ttf",true,"ELSI CAPS BLACK.ttf",fontSource));
            add(new FontItem("Exquisite Corpse",         "new_fonts/Exquisite Corpse.ttf",true,"Exquisite Corpse.ttf",fontSource));
            add(new FontItem("Fine College",         "new_fonts/Fine College.ttf",true,"Fine College.ttf",fontSource));
            add(new FontItem("Wonderland",         "new_fonts/Wonderland.ttf",true,"Wonderland.ttf",fontSource));
            add(new FontItem("French Script MT",         "new_fonts/French Script MT.ttf",true,"French Script MT.ttf",fontSource));
            add(new FontItem("FUTURA BLack",         "new_fonts/FUTURA BLack.ttf",true,"FUTURA BLack.ttf",fontSource));
            add(new FontItem("Grand Hotel",         "new_fonts/Grand Hotel.otf",true,"Grand Hotel.otf",fontSource));
            add(new FontItem("Gravicon",         "new_fonts/Gravicon.TTF",true,"Gravicon.TTF",fontSource));
            add(new FontItem("Harlow Solid Italic",         "new_fonts/Harlow Solid Italic.ttf",true,"Harlow Solid Italic.ttf",fontSource));
            add(new FontItem("Hazel LET",         "new_fonts/Hazel LET.ttf",true,"Hazel LET.ttf",fontSource));
            add(new FontItem("HORNDOND",         "new_fonts/HORNDOND.ttf",true,"HORNDOND.ttf",fontSource));
            add(new FontItem("IMPACT (2)",         "new_fonts/IMPACT (2).ttf",true,"IMPACT (2).ttf",fontSource));
            add(new FontItem("West Minister",         "new_fonts/West Minister.ttf",true,"West Minister.ttf",fontSource));
            add(new FontItem("INceised",         "new_fonts/INceised.ttf",true,"INceised.ttf",fontSource));
            add(new FontItem("Joke man LET plain 1",         "new_fonts/Joke man LET plain 1.ttf",true,"Joke man LET plain 1.ttf",fontSource));
            add(new FontItem("Justov.ttf",         "new_fonts/Justov.ttf",true,"Justov.ttf",fontSource));
            add(new FontItem("KB RADIO WIZARD",         "new_fonts/KB RADIO WIZARD.ttf",true,"KB RADIO WIZARD.ttf",fontSource));
            add(new FontItem("KBASTITCHinTime",         "new_fonts/KBASTITCHinTime.ttf",true,"KBASTITCHinTime.ttf",fontSource));
            add(new FontItem("KG LIFE IS MESSY",         "new_fonts/KG LIFE IS MESSY.ttf",true,"KG LIFE IS MESSY.ttf",fontSource));
            add(new FontItem("KG WAKE ME UP",         "new_fonts/KG WAKE ME UP.ttf",true,"KG WAKE ME UP.ttf",fontSource));
            add(new FontItem("KR BirthDay Letters",         "new_fonts/KR BirthDay Letters.ttf",true,"KR BirthDay Letters.ttf",fontSource));
            add(new FontItem("Lesser Concern Shadow",         "new_fonts/Lesser Concern Shadow.ttf",true,"Lesser Concern Shadow.ttf",fontSource));
            add(new FontItem("Lesser Concern",         "new_fonts/Lesser Concern.ttf",true,"Lesser Concern.ttf",fontSource));
            add(new FontItem("LYCANTHROPE",         "new_fonts/LYCANTHROPE.ttf",true,"LYCANTHROPE.ttf",fontSource));
            add(new FontItem("MAJORAM SANS",         "new_fonts/MAJORAM SANS.ttf",true,"MAJORAM SANS.ttf",fontSource));
            add(new FontItem("Mexcillent 3d",         "new_fonts/Mexcillent 3d.ttf",true,"Mexcillent 3d.ttf",fontSource));
            add(new FontItem("Old English Text MT",         "new_fonts/Old English Text MT.ttf",true,"Old English Text MT.ttf",fontSource));
            add(new FontItem("Originals is Out",         "new_fonts/Originals is Out.ttf",true,"Originals is Out.ttf",fontSource));
            add(new FontItem("Ostrich Sans",         "new_fonts/Ostrich Sans.otf",true,"Ostrich Sans.otf",fontSource));
            add(new FontItem("Painting The Light",         "new_fonts/Painting The Light.ttf",true,"Painting The Light.ttf",fontSource));
            add(new FontItem("Pico White AI",         "new_fonts/Pico White AI.ttf",true,"Pico White AI.ttf",fontSource));
            add(new FontItem("PicoBlack AI",         "new_fonts/PicoBlack AI.TTF",true,"PicoBlack AI.TTF",fontSource));
            add(new FontItem("PicoWHiteAi",         "new_fonts/PicoWHiteAi.TTF",true,"PicoWHiteAi.TTF",fontSource));
            add(new FontItem("Post Rock",         "new_fonts/Post Rock.ttf",true,"Post Rock.ttf",fontSource));
            add(new FontItem("Printe Circuit Board",         "new_fonts/Printe Circuit Board.ttf",true,"Printe Circuit Board.ttf",fontSource));
            add(new FontItem("Queen Of Heaven",         "new_fonts/Queen Of Heaven.ttf",true,"Queen Of Heaven.ttf",fontSource));
            add(new FontItem("QUENTIN",         "new_fonts/QUENTIN.ttf",true,"QUENTIN.ttf",fontSource));
            add(new FontItem("QUIGLEYWIGLEY",         "new_fonts/QUIGLEYWIGLEY.TTF",true,"QUIGLEYWIGLEY.TTF",fontSource));
            add(new FontItem("RACE 1 BRANNT",         "new_fonts/RACE 1 BRANNT.ttf",true,"RACE 1 BRANNT.ttf",fontSource));
            add(new FontItem("RockWell",         "new_fonts/RockWell.ttf",true,"RockWell.ttf",fontSource));
            add(new FontItem("Rosewood STD Regular",         "new_fonts/Rosewood STD Regular.otf",true,"Rosewood STD Regular.otf",fontSource));
            add(new FontItem("ROUDYBUBBLE",         "new_fonts/ROUDYBUBBLE.ttf",true,"ROUDYBUBBLE.ttf",fontSource));
            add(new FontItem("ROWDYFUNKY",         "new_fonts/ROWDYFUNKY.ttf",true,"ROWDYFUNKY.ttf",fontSource));
            add(new FontItem("Segoe PrintBlood",         "new_fonts/Segoe PrintBlood.ttf",true,"Segoe PrintBlood.ttf",fontSource));
            add(new FontItem("Segoe Script",         "new_fonts/Segoe Script.ttf",true,"Segoe Script.ttf",fontSource));
            add(new FontItem("SHOCARD caps NF",         "new_fonts/SHOCARD caps NF.ttf",true,"SHOCARD caps NF.ttf",fontSource));
            add(new FontItem("Shorelines Script",         "new_fonts/Shorelines Script.otf",true,"Shorelines Script.otf",fontSource));
            add(new FontItem("SHOWCARD Gothic",         "new_fonts/SHOWCARD Gothic.ttf",true,"SHOWCARD Gothic.ttf",fontSource));
            add(new FontItem("SLipStreamLET",         "new_fonts/SLipStreamLET.ttf",true,"SLipStreamLET.ttf",fontSource));
            add(new FontItem("Square Slab 11",         "new_fonts/Square Slab 11.ttf",true,"Square Slab 11.ttf",fontSource));
            add(new FontItem("SquareSlab 711BTE",         "new_fonts/SquareSlab 711BTE.ttf",true,"SquareSlab 711BTE.ttf",fontSource));
            add(new FontItem("Squealear Embossed",         "new_fonts/Squealear Embossed.ttf",true,"Squealear Embossed.ttf",fontSource));
            add(new FontItem("St Ryde Regular",         "new_fonts/St Ryde Regular.otf",true,"St Ryde Regular.otf",fontSource));
            add(new FontItem("Still Time",         "new_fonts/Still Time.ttf",true,"Still Time.ttf",fontSource));
            add(new FontItem("Sweet Lollipop",         "new_fonts/Sweet Lollipop.ttf",true,"Sweet Lollipop.ttf",fontSource));
            add(new FontItem("Tendrils",         "new_fonts/Tendrils.ttf",true,"Tendrils.ttf",fontSource));
            add(new FontItem("Think Techn",         "new_fonts/Think Techn.ttf",true,"Think Techn.ttf",fontSource));
            add(new FontItem("Trebuchet MS",         "new_fonts/Trebuchet MS.ttf",true,"Trebuchet MS.ttf",fontSource));
            add(new FontItem("Typist Condensed",         "new_fonts/Typist Condensed.ttf",true,"Typist Condensed.ttf",fontSource));
            add(new FontItem("Typist",         "new_fonts/Typist.ttf",true,"Typist.ttf",fontSource));

        }};


        // Same layout as the English list; the first entry points at the same asset file as the
        // English "Default" entry, so both defaults give the same typeface.
        final ArrayList<FontItem> hindifonts					= new ArrayList<FontItem>()
        {{
            add(new FontItem("\u0921\u093f\u095e\u0949\u0932\u094d\u091f",         "fonts/helvetica.otf",true,"defualt",fontSource));
            add(new FontItem("पुखराज",         "fonts_hindi/font1.ttf",true,"font1.ttf",fontSource));
            add(new FontItem("वायु",         "fonts_hindi/font2.ttf",true,"font2.ttf",fontSource));
            add(new FontItem("अग्नि",         "fonts_hindi/font3.ttf",true,"font3.ttf",fontSource));
            add(new FontItem("देवनागरी",         "fonts_hindi/font23.ttf",true,"font23.ttf",fontSource));
            add(new FontItem("परिक्रमा",         "fonts_hindi/font30.ttf",true,"font30.ttf",fontSource));
            add(new FontItem("जल बोल्ड",         "fonts_hindi/font31.ttf",true,"font31.ttf",fontSource));
            add(new FontItem("नित्या विस्तृत",         "fonts_hindi/font32.ttf",true,"font32.ttf",fontSource));
            add(new FontItem("पृथ्वी विशेष",         "fonts_hindi/font33.ttf",true,"font33.ttf",fontSource));

        }};

        // List mode only: each list gets its own adapter and a click listener that reads the item
        // back through its adapter.
        if (englishList != null)
        {
            englishAdapter = new FontListAdapter(getActivity(),	R.layout.printing_row_font, englishfonts);
            englishList.setAdapter(englishAdapter);
            englishList.setOnItemClickListener(new FontItemClickListener());
        }

        if (hindiList!=null)
        {
            hindiAdapter = new FontListAdapter(getActivity(),R.layout.printing_row_font, hindifonts);
            hindiList.setAdapter(hindiAdapter);
            hindiList.setOnItemClickListener(new FontItemClickListener());
        }

        if (downloadedList!=null)
        {
            // Wraps downloadedFonts while it is still empty; the disk scan below fills it before
            // the view is shown.
            downloadedAdapter = new FontListAdapter(getActivity(),R.layout.printing_row_font, downloadedFonts);
            downloadedList.setAdapter(downloadedAdapter);
            downloadedList.setOnItemClickListener(new FontItemClickListener());
        }

        // Scans the folder the download dialog writes English fonts into; only plain files are
        // taken, each as a non-asset item whose name is the file name.
        File base=new File(FontDownloadDialogFragment.getAppFilesPath(context)+"/"+"english_fonts/");
        if (base.exists())
        {
            // listFiles can return null for a path that exists but cannot be listed, such as a
            // plain file.
            for (File next : base.listFiles())
            {
                if (next.isFile())
                {
                    downloadedFonts.add(new FontItem(next.getName().toString(), next.getAbsolutePath(),false,next.getName(),fontSource));
                }
            }
        }

        // Same scan for the Hindi download folder, so downloaded English fonts come first,
        // followed by downloaded Hindi fonts.
        base=new File(FontDownloadDialogFragment.getAppFilesPath(context)+"/"+"hindi_fonts/");
        if (base.exists())
        {
            for (File next : base.listFiles())
            {
                if (next.isFile())
                {
                    downloadedFonts.add(new FontItem(next.getName().toString(), next.getAbsolutePath(),false,next.getName(),fontSource));
                }
            }
        }


        // Both adapters exist only in list mode; any other combination means grid mode, which
        // builds the merged adapter instead.
        if (hindiAdapter!=null && englishAdapter!=null)
        {
            englishAdapter.notifyDataSetChanged();
            hindiAdapter.notifyDataSetChanged();
        }
        else
        {
            // The one grid holds every font of the three lists.
            ArrayList<FontItem> allFonts=new ArrayList<>(englishfonts);
            // Grid order is English, then Hindi, then downloaded; for example, with 3 downloaded
            // files the grid shows the bundled entries first and those 3 last.
            allFonts.addAll(hindifonts);
            allFonts.addAll(downloadedFonts);
            gridAdapter=new FontListAdapter(getActivity(),R.layout.printing_row_font,allFonts);
            ((GridView) views.get(0)).setAdapter(gridAdapter);
            ((GridView) views.get(0)).setOnItemClickListener(new FontItemClickListener());
        }


        // The adapter serves the prebuilt views, and setViewPager on the tab strip then reads the
        // page titles from it.
        PagerAdapter adapter=new FontPagerAdapter(views,titles);
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        LinearLayout tabsStripLayout =(LinearLayout) tabStrip.getChildAt(0);


        return rootView;
    }


    /**
     * Opens the download dialog for the given folder only when a network is available and
     * otherwise shows a short toast; the shared downloadListener is attached before the dialog is
     * shown, so its file events reach this picker.
     */
    public final void showDownloadDialog(String query)
    {
        if (AppController.getInstance().isNetworkAvailable())
        {
            FontDownloadDialogFragment frag=new FontDownloadDialogFragment();
            frag.setDownloadListener(downloadListener);
            Bundle data=new Bundle();
            data.putString("folder_name",query);
            frag.setArguments(data);
            frag.show(getActivity().getSupportFragmentManager(),"downloadFont");
            // Collapsing also resets the dim wrapper through the menu's update listener.
            fabMenu.collapse();
        }

        else
        {
            Toast.makeText(getActivity(),getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Used by every list and by the grid; the item is read back from the adapter that produced the
     * tapped row.
     */
    public class FontItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
        {
            Typeface tf=null;
            FontItem fontToDownload = (FontItem)parent.getAdapter().getItem(pos);
            // Asset fonts need the Context from initialize; without it tf stays null, but the
            // callback is still made.
            if (fontToDownload!=null && fontToDownload.fromAssets)
            {

                if (context != null)
                {
                    tf = Typeface.createFromAsset(context.getAssets(), fontToDownload.path);
                }
            }
            else if (fontToDownload!=null)
            {
                // Downloaded fonts are opened from their absolute path on disk.
                tf=Typeface.createFromFile(fontToDownload.path);
            }

            if (fontToDownload!=null && fontCallback!=null)
            {
                // The last argument is always an empty string in this picker.
                fontCallback.onFontSelected(tf,fontToDownload.name,fontToDownload.path,"");
            }
            // Dismisses after every tap, including when the item is null or no callback is set.
            dismiss();

        }
    }

    /**
     * Clears the ad's listener and destroys the banner before the fragment is torn down, then
     * drops the reference so later lifecycle calls skip it.
     */
    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();
        Runtime.getRuntime().gc();


    }

    /**
     * The banner is paused before the fragment and resumed after it, so the ad is only active
     * between those two calls.
     */
    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }

        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView!=null)
            adView.resume();
    }


    /**
     * In dialog mode, sets the window to the full display width while keeping the height already
     * in its layout attributes.
     */
    @Override
    public void onStart()
    {
        super.onStart();


        if (getDialog()!=null)
        {
            int mWidth = getDialog().getWindow().getAttributes().width;
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int minWidth = size.x;

            float dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());


            int mHeight = getDialog().getWindow().getAttributes().height;

            // The width comes from the display size read above; the current height value is passed
            // back unchanged.
            getDialog().getWindow().setLayout(minWidth,mHeight);
        }







    }

    /**
     * Serves the fixed list of prebuilt views, one per title; getCount uses titles.length, so
     * views must hold at least as many entries as titles.
     */
    public static class FontPagerAdapter extends PagerAdapter
    {
        public final Vector<View> views;
        public final String[] titles;


        public FontPagerAdapter(Vector<View> views, String[] titles)
        {
            this.views=views;
            this.titles=titles;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity is enough to match a
            // key to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the view stays in the views vector and is added again when
            // its page comes back.
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            return titles.length;

        }


        @Override
        public CharSequence getPageTitle(int position)
        {


            return titles[position];
        }


        @SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
        @Override
        public Object instantiateItem(ViewGroup container, int index)
        {


            View page= views.get(index);
            // Adds the stored view back to the pager each time, so the same view object is reused
            // for its page.
            container.addView(page);
            return page;
        }

    }

    /**
     * Must be called before the dialog is shown: onCreateView reads context and source while
     * building the items and scanning folders, and clicks use the callback.
     */
    public void initialize(Context context,String source,FontSelectionListener callback)
    {
        fontCallback=callback;
        this.context=context;
        fontSource=source;
    }

    /**
     * Events from the download dialog; in this fragment's handler both arguments are full file
     * paths, not display names.
     */
    public interface FontDownloadListener
    {
        void onFontRemoved(String fontName);
        void onFontAdded(String fontName);
    }
}
