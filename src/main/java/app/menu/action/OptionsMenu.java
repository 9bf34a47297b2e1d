/*
 * Builds the options screen from header rows, a blank title row and setting rows, each setting row
 * pairing a change listener that fills its label and values with a click listener that applies the
 * choice. The same row objects go into three MenuLists that differ only in their ad rows. build
 * picks one list from the ad, platform and host flags and lays it out, and update passes input to
 * that list through pickItem. goBack saves the options before fading back to the main menu.
 */
package app.menu.action;

import app.game.AlmeRaGame;
import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class OptionsMenu extends Screen
{
    public final MenuItem graphicsHeader;
    /**
     * Row of kind TITLE with empty text, placed just before closeItem in each of the three lists.
     */
    public final MenuItem titleItem;
    public final MenuItem boardStyleItem;
    public final MenuItem autozoomItem;
    public final MenuItem defaultGraphicsItem;
    public final MenuItem adVolumeItem;
    public final MenuItem opponentItem;
    public final MenuItem vocabItem;
    public final MenuItem precheckItem;
    public final MenuItem hintsItem;
    public final MenuItem penalizeItem;
    public final MenuItem adsItem;
    public final MenuItem closeItem;
    public final MenuItem soundHeader;
    public final MenuItem rackHeader;
    public final MenuItem adsHeader;
    public final MenuItem vocabHeader;
    public final MenuItem simpleWordsItem;
    public final MenuItem allocationItem;
    public final MenuItem sortingItem;
    /**
     * The three candidate lists share the row objects above, so a row's state carries over to
     * whichever list is shown.
     */
    public final MenuList optionsMenuDefault;
    public final MenuList optionsMenuWithAds;
    public final MenuList optionsMenuFull;
    public final MenuItem sfxVolumeItem;
    /**
     * The list that is shown and receives input; the constructor sets it to the default list and
     * each build chooses it again.
     */
    public MenuList currentMenu;

    public OptionsMenu()
    {
        super(Screen.ScreenType.OPTIONS_MENU);
        // Header rows take their text from the constructor and get no listeners.
        MenuItem header = new MenuItem
        (
            Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SUBHEADING_GRAPHICS)
        );
        this.graphicsHeader = header;
        MenuItem header2 = new MenuItem
        (
            Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SUBHEADING_SOUND)
        );
        this.soundHeader = header2;
        MenuItem header3 = new MenuItem
        (
            Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SUBHEADING_VOCAB)
        );
        this.vocabHeader = header3;
        MenuItem header4 = new MenuItem
        (
            Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SUBHEADING_RACK)
        );
        this.rackHeader = header4;
        MenuItem header5 = new MenuItem
        (
            Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SUBHEADING_ADS)
        );
        this.adsHeader = header5;
        MenuItem blankOutput = new MenuItem();
        blankOutput.kind = MenuItem.Kind.TITLE;
        blankOutput.appendText("");
        this.titleItem = blankOutput;
        // Board style row: StyleItemInit fills it and StyleEditorAction handles its clicks.
        MenuItem.ChangeListener styleInit = new StyleItemInit(this);
        MenuItem.ClickListener styleHandler = new StyleEditorAction(this);

        MenuItem item1 = new MenuItem();
        item1.changeListener = styleInit;
        item1.clickListener = styleHandler;
        this.boardStyleItem = item1;

        // Autozoom row, filled by AutozoomOptionItem and toggled by AutozoomToggleAction; the
        // lists place it after the default graphics row.
        MenuItem.ChangeListener graphicsItem = new AutozoomOptionItem(this);
        MenuItem.ClickListener graphicsHandler = new AutozoomToggleAction(this);

        MenuItem item2 = new MenuItem();
        item2.changeListener = graphicsItem;
        item2.clickListener = graphicsHandler;
        this.autozoomItem = item2;

        // These two pairs are wired crosswise below: sound/sound2 go to defaultGraphicsItem and
        // ads/adsHandler go to sfxVolumeItem.
        MenuItem.ChangeListener sound = new GfxOptionItem(this);
        MenuItem.ClickListener sound2 = new GfxToggleHandler(this);

        MenuItem.ChangeListener ads = new SfxVolumeItem(this);
        MenuItem.ClickListener adsHandler = new VolumeApplyHandler(this);

        MenuItem item3 = new MenuItem();
        item3.changeListener = sound;
        item3.clickListener = sound2;
        this.defaultGraphicsItem = item3;

        MenuItem item4 = new MenuItem();
        item4.changeListener = ads;
        item4.clickListener = adsHandler;
        this.sfxVolumeItem = item4;

        // adVolumeItem is driven by the ad volume listener and appears only in the ads and full lists.
        MenuItem.ChangeListener volumeItem = new AdVolumeItem(this);
        MenuItem.ClickListener sound1 = new VolumeSliderAction(this);

        MenuItem pence = new MenuItem();
        pence.changeListener = volumeItem;
        pence.clickListener = sound1;
        this.adVolumeItem = pence;

        // Opponent row, placed last in the rack section of each list.
        MenuItem.ChangeListener char1 = new OpponentSwitchButton(this);
        MenuItem.ClickListener char2 = new OpponentSwitchListener(this);
        MenuItem item5 = new MenuItem();
        item5.changeListener = char1;
        item5.clickListener = char2;
        this.opponentItem = item5;

        // Allocation row, placed first in the rack section after rackHeader.
        MenuItem.ChangeListener UK = new AllocationOption(this);
        MenuItem.ClickListener US = new AllocationListener(this);
        MenuItem item6 = new MenuItem();
        item6.changeListener = UK;
        item6.clickListener = US;
        this.allocationItem = item6;

        // Sorting row, placed between the allocation and opponent rows.
        MenuItem.ChangeListener sorting = new SortingOption(this);
        MenuItem.ClickListener sorting2 = new SortingListener(this);
        MenuItem item7 = new MenuItem();
        item7.changeListener = sorting;
        item7.clickListener = sorting2;
        this.sortingItem = item7;


        // Simple words row, placed first under vocabHeader and followed by the vocab, precheck,
        // penalize and hints rows in that order.
        MenuItem.ChangeListener vocab = new SimpleWordsOption(this);
        MenuItem.ClickListener vocab2 = new SimpleWordsListener(this);
        MenuItem item8 = new MenuItem();
        item8.changeListener = vocab;
        item8.clickListener = vocab2;
        this.simpleWordsItem = item8;

        MenuItem.ChangeListener vocabOption = new VocabOption(this);
        MenuItem.ClickListener vocabListener = new VocabToggleAction(this);
        MenuItem item9 = new MenuItem();
        item9.changeListener = vocabOption;
        item9.clickListener = vocabListener;
        this.vocabItem = item9;

        // Precheck row: CheckOptionInit fills it and PrecheckToggleAction handles its clicks.
        MenuItem.ChangeListener precheckInit = new CheckOptionInit(this);
        MenuItem.ClickListener precheckHandler = new PrecheckToggleAction(this);
        MenuItem item10 = new MenuItem();
        item10.changeListener = precheckInit;
        item10.clickListener = precheckHandler;
        this.precheckItem = item10;

        // Hints row: HintsOptionInit fills it and HintsLevelSetter applies the chosen level.
        MenuItem.ChangeListener hintsInit = new HintsOptionInit(this);
        MenuItem.ClickListener hintsHandler = new HintsLevelSetter(this);
        MenuItem item11 = new MenuItem();
        item11.changeListener = hintsInit;
        item11.clickListener = hintsHandler;
        this.hintsItem = item11;

        // Penalize row: PenalizeOptionInit fills it and PenalizeToggleAction handles its clicks.
        MenuItem.ChangeListener penalizeInit = new PenalizeOptionInit(this);
        MenuItem.ClickListener penalizeHandler = new PenalizeToggleAction(this);
        MenuItem item12 = new MenuItem();
        item12.changeListener = penalizeInit;
        item12.clickListener = penalizeHandler;
        this.penalizeItem = item12;

        // adsItem uses the ads toggle pair and appears only in the full list, after adsHeader.
        MenuItem.ChangeListener adsItem = new AdsOptionItem(this);
        MenuItem.ClickListener closeAction = new AdsToggleAction(this);
        MenuItem item13 = new MenuItem();
        item13.changeListener = adsItem;
        item13.clickListener = closeAction;
        this.adsItem = item13;

        // Close row: OkItem fills it and CloseMenuAction handles its clicks; it is the last row of
        // all three lists.
        MenuItem.ChangeListener closeItem = new OkItem(this);
        MenuItem.ClickListener closeHandler = new CloseMenuAction(this);
        MenuItem item14 = new MenuItem();
        item14.changeListener = closeItem;
        item14.clickListener = closeHandler;
        this.closeItem = item14;

        MessageKey title = MessageKey.OPTIONS_MENU_TITLE;
        // Default list of 18 rows, with no ad volume row, ads header or ads item.
        MenuItem[] items = {
                this.graphicsHeader,
                this.boardStyleItem,
                this.defaultGraphicsItem,
                this.autozoomItem,
                this.vocabHeader,
                this.simpleWordsItem,
                this.vocabItem,
                this.precheckItem,
                this.penalizeItem,
                this.hintsItem,
                this.rackHeader,
                this.allocationItem,
                this.sortingItem,
                this.opponentItem,
                this.soundHeader,
                this.sfxVolumeItem,
                this.titleItem,
                this.closeItem
        };
        // Each list gets the title key and null as its second argument, whereas UpdateMenu passes
        // null for the key and a literal heading string in that place.
        this.optionsMenuDefault = new MenuList(title, null, items);
        MessageKey key2 = MessageKey.OPTIONS_MENU_TITLE;
        // Adds adVolumeItem after sfxVolumeItem, for 19 rows.
        MenuItem[] items2 = {
                this.graphicsHeader,
                this.boardStyleItem,
                this.defaultGraphicsItem,
                this.autozoomItem,
                this.vocabHeader,
                this.simpleWordsItem,
                this.vocabItem,
                this.precheckItem,
                this.penalizeItem,
                this.hintsItem,
                this.rackHeader,
                this.allocationItem,
                this.sortingItem,
                this.opponentItem,
                this.soundHeader,
                this.sfxVolumeItem,
                this.adVolumeItem,
                this.titleItem,
                this.closeItem
        };
        this.optionsMenuWithAds = new MenuList(key2, null, items2);
        MessageKey key3 = MessageKey.OPTIONS_MENU_TITLE;
        // Adds adVolumeItem, adsHeader and adsItem, for 21 rows. Keep the three lists in step when
        // adding a row.
        MenuItem[] items3 = {
                this.graphicsHeader,
                this.boardStyleItem,
                this.defaultGraphicsItem,
                this.autozoomItem,
                this.vocabHeader,
                this.simpleWordsItem,
                this.vocabItem,
                this.precheckItem,
                this.penalizeItem,
                this.hintsItem,
                this.rackHeader,
                this.allocationItem,
                this.sortingItem,
                this.opponentItem,
                this.soundHeader,
                this.sfxVolumeItem,
                this.adVolumeItem,
                this.adsHeader,
                this.adsItem,
                this.titleItem,
                this.closeItem
        };
        this.optionsMenuFull = new MenuList(key3, null, items3);
        // Gives currentMenu a list before any build call.
        this.currentMenu = this.optionsMenuDefault;
        // draw runs only after every row, every list and currentMenu have been assigned.
        this.draw();
    }

    @Override
    public void build()
    {
        // Uses the default list when ads are off and the build is either not Android or not free;
        // otherwise it uses the full list if the host reports ready, else the list with only the
        // ad volume row added. Example: ads off, Android and free, with the host not ready, gives
        // optionsMenuWithAds.
        this.currentMenu = !AlmeRaGame.adsEnabled && (!AlmeRaGame.isAndroidBuild || !AlmeRaGame.isFree)
        ? this.optionsMenuDefault
        : AlmeRaGame.host.isReady()
        ? this.optionsMenuFull
        : this.optionsMenuWithAds;
        // Layout comes after the choice, so the list chosen in this build is the one laid out.
        this.currentMenu.layout();
    }

    @Override
    public void goBack()
    {
        // Saving comes first, so option changes are stored before the main menu is scheduled.
        Options.save();
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
    }
    
    @Override
    public void update()
    {
        // Only currentMenu receives input; the other two lists are not picked from.
        this.currentMenu.pickItem();
    }
}
