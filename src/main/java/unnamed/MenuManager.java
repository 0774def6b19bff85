/*
 * A singleton, created on first use, that loads a menu configuration from the XML file path in
 * MenuProperties, sends its positions, counts and buttons to BWMenu, and builds MenuItem and
 * ButtonRow objects keyed by index and by name. The lookup maps are static and are filled by
 * loadConfig, which the constructor calls, so the static finders work only after getInstance has
 * run once. The constructor also registers for three notification events. In receive these enable
 * or disable the menu, schedule prompts for the active items, or stop all playback tasks. Call
 * refreshActiveItems before a prompt-start event so the scheduled prompts match the current
 * activations.
 */
package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.BluWizard.BWMenu;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class MenuManager implements MessageReceiver {
  //-- MenuManager (singleton)
  //-- Handles loading and building all of the MenuItems/MenuLists and configuring the menu structure and display
  private static MenuManager instance = null;
  

  /**
   * Maps each item's props index, taken across all lists, to its MenuItem; rebuilt on every
   * loadConfig.
   */
  private static HashMap itemsByIndex;
  
  /**
   * Filled by the first call to getItems, and by the first call to getSortedItems for the list
   * below; later calls return the same object.
   */
  private static MenuItem[] itemArray;
  private static ArrayList sortedItems;
  private static HashMap listsByIndex;
  /**
   * Holds items and lists together by name. It is created only in the constructor, so a reload
   * adds to it rather than replacing it, and a list with an item's name replaces that item because
   * lists are built second.
   */
  private static Hashtable byName;
  
  public BWMenuConfig config;
  
  public boolean enabled;
  /**
   * Snapshot of the activated items, replaced only by refreshActiveItems and read when prompts are
   * scheduled.
   */
  public ArrayList activeItems = new ArrayList();
  
  private MenuManager() {
    enabled = true;
    byName = new Hashtable();
    /* Register for the menu toggle event */
    NotificationController.getInstance().registerEvent(5004, this);
    /* and for the prompt engine, started and stopped by the playlists that have prompts */
    NotificationController.getInstance().registerEvent(5005, this);
    NotificationController.getInstance().registerEvent(5006, this);
    // Loading runs inside the constructor, so the static maps exist once the first getInstance
    // returns.
    loadConfig(MenuProperties.getInstance().BWMenuFilePath);
  }
  
  public static MenuManager getInstance() {
    if (instance == null) instance = new MenuManager();
    return instance;
  }
  
  public ButtonRow[] getLists() {
    // Assumes list indices run from 0 to size minus one: with indices 0 and 2 the array has length
    // 2, slot 1 stays null and the list at index 2 is left out.
    int size = listsByIndex.size();
    ButtonRow[] lists = new ButtonRow[size];
    for (int i = 0; i < size; i++) {
      if (listsByIndex.containsKey(new Integer(i))) {
          lists[i] = (ButtonRow)listsByIndex.get(new Integer(i));
      }
    }
    return lists;
  }
  
  public unnamed.MenuItem[] getItems() {
    // Uses the same 0 to size-minus-one slot rule as getLists, but builds the array only once.
    if (itemArray == null) {
      int size = itemsByIndex.size();
      itemArray = new unnamed.MenuItem[size];
      for (int i = 0; i < size; i++) {
        if (itemsByIndex.containsKey(new Integer(i))) 
          itemArray[i] = (MenuItem)itemsByIndex.get(new Integer(i));
      }
    }
    return itemArray;
  }
  
  
  public ArrayList getActiveItems() {
    MenuItem[] items = getItems();
    int ways = 0;
    for (int i = 0; i < items.length; i++)
      if (items[i].isActivated())
        ways++;
    
    // Collects activated items in getItems order, as a new list on each call.
    ArrayList list = new ArrayList();
    for (int i = 0; i < items.length; i++)
      if (items[i].isActivated())
        list.add(items[i]);
    return list;
  }
  
  
  public ArrayList getSortedItems() {
    if (sortedItems == null) {
      sortedItems = new ArrayList();
      MenuItem[] items = getItems();
      
      int i, lastpos, pos;
      lastpos = -1;
      // Insertion sort by getIndex: each item goes before the first entry whose index is not
      // smaller, so 3, 1, 2 becomes [3], then [1, 3], then [1, 2, 3]; an item with an equal index
      // lands ahead of the earlier one.
      for (i = 0; i < items.length; i++) {
        pos = -1;
        do {
          pos++;
        } while ( pos < sortedItems.size() && ((MenuItem)sortedItems.get(pos)).getIndex() < items[i].getIndex() );
        sortedItems.add(pos, items[i]);
      }
    }
    return sortedItems;
  }
  
  public String getCombinedValue() {
    // Sums the durations of activated items starting from zero; the HashMap's key order does not
    // affect the sum.
    Timecode tc = new Timecode(0);
    Iterator keys = itemsByIndex.keySet().iterator();
    while (keys.hasNext()) {
      MenuItem item = (MenuItem)itemsByIndex.get(keys.next());
      if (item.isActivated())
        tc = tc.add(item.getDuration());
    }
    
    return tc.toString();
  }
  public unnamed.MenuItem[] getDisplayItems() {
    unnamed.MenuItem[] items = getItems();
    // Counts first so the returned array has exactly the right size, then fills it in getItems
    // order.
    int ways = 0;
    for (int i = 0; i < items.length; i++)
      if (items[i].isViewed())
        ways++;
    
    unnamed.MenuItem[] list = new unnamed.MenuItem[ways];
    int c = 0;
    for (int i = 0; i < items.length; i++)
      if (items[i].isViewed()) {
          list[c] = items[i];
          c++;
      }
    return list;
  }
  
  public unnamed.MenuItem[] getOptionalItems() {
    unnamed.MenuItem[] items = getItems();
    // Uses the same count-then-fill pattern, selecting by isOptional.
    int ways = 0;
    for (int i = 0; i < items.length; i++)
      if (items[i].isOptional())
        ways++;
    
    unnamed.MenuItem[] list = new unnamed.MenuItem[ways];
    int c = 0;
    for (int i = 0; i < items.length; i++)
      if (items[i].isOptional()) {
          list[c] = items[i];
          c++;
      }
    return list;
  }
  
  public void loadConfig(String file) {
    config = new BWMenuConfig();
    
    // A read or parse failure is only printed; the steps below still run with whatever the new
    // config holds.
    try {
      ReflectiveXmlLoader.load(new ConfigReader(new FileReader(new File(file))), config);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (XmlException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    // Apply the loaded values to the menu and menulist
    
    BWMenu.setBgPos(new Point(config.bgPosX, config.bgPosY));
    BWMenu.setContentPos(new Point(config.contentPosX, config.contentPosY));
    BWMenu.setNumLists(config.numLists);
    BWMenu.setNumItems(config.numItems);
    
    // buildItems and buildLists each start new index maps, so items and lists from an earlier load
    // are dropped from them.
    buildItems(config);
    buildLists(config);
    applyButtons(config);
  }
  
  private void applyButtons(BWMenuConfig config) {
    BWMenu.setButtons(config.BWButtonProps);
  }
  
  private void buildItems(BWMenuConfig config) {
    itemsByIndex = new HashMap();
    // Flattens every list's item props into one map; for a repeated index or name, the last one
    // read is kept.
    for (int i=0; i<config.BWListProps.length; i++) {
      for (int j=0; j<config.BWListProps[i].BWItemProps.length; j++) {
        MenuItemProps props = config.BWListProps[i].BWItemProps[j];
        MenuEntry item = new MenuItem(props);
        
        itemsByIndex.put(new Integer(props.index), item);
        byName.put(item.getName(), item);
      }
    }
  }
  
  private void buildLists(BWMenuConfig config) {
    listsByIndex = new HashMap();
    for (int i=0; i<config.BWListProps.length; i++) {
      MenuListProps props = config.BWListProps[i];
      MenuEntry list = new ButtonRow(props);
      
      listsByIndex.put(new Integer(props.index), list);
      byName.put(list.getName(), list);
    }
  }
  
  public static MenuEntry findByName(String name) {
    // Hashtable rejects null keys, so a null name is answered here before it reaches containsKey.
    if (name == null)
      return null;
    if ( byName.containsKey(name) ) {
      return (MenuEntry)byName.get(name);
    } else
      return null;
  }
  
  public static ButtonRow findListByName(String _name) {
    String name = _name;
    ButtonRow list;
    // Walks indices 0 to size minus one and returns the first name match, so lists stored under
    // other indices are never checked.
    for (int i=0; i<listsByIndex.size(); i++) {
      list = (ButtonRow)listsByIndex.get(new Integer(i));
      if (list.getName().equals(name)) return list;
    }
    return null;
  }
  
  public static MenuItem findItemByName(String _name) {
    String name = _name;
    MenuItem item;
    for (int i=0; i<itemsByIndex.size(); i++) {
      item = (MenuItem) itemsByIndex.get(new Integer(i));
      if (item.getName().equals(name)) return item;
    }
    return null;
  }
  
  public static ButtonRow getListByIndex(int i) {
    return (ButtonRow) listsByIndex.get(new Integer(i));
  }
  
  public static MenuItem getItemByIndex(int i) {
    return (MenuItem) itemsByIndex.get(new Integer(i));
  }
  
  public int getListCount() {
    return listsByIndex.size();
  }
  
  public int getItemCount() {
    return itemsByIndex.size();
  }
  
  /**
   * If no list has this name, findListByName returns null and this call throws a
   * NullPointerException.
   */
  public int getListItemCount(String name) {
    // Lists are stored by index, so look the list up by its name
    return findListByName(name).getButtons().length;
  }
  
  public boolean isReady() {
    return PlayerState.getInstance().isReady();
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean enable) {
    enabled = enable;
  }
  
  
  
  public void refreshActiveItems() {
    activeItems = getActiveItems();
  }
  
  public int[] listeningOn() {
    // Returns no events; registration happens through registerEvent in the constructor instead.
    int[] events = {};
    return events;
  }
  
  /**
   * Handles the three events registered in the constructor and returns true for every event,
   * whether handled or not.
   */
  public boolean receive(int what, Object data) {
    switch(what) {
      case 5004:
        // The data for this event must be a Boolean, or the cast throws.
        setEnabled(((Boolean)data).booleanValue());
        break;
      case 5005:
        // Uses activeItems as last refreshed, not the current activations.
        PlaybackManager.getInstance().schedule(getPromptData());
        break;
      case 5006:
        PlaybackManager.stopAllTasks();
        break;
    }
    return true;
  }
  
  /**
   * The prompts for the items activated in the menu: when each shows during the feature, and the playlist it offers.
   */
  private ButtonMenuData getPromptData() {
    // Fills three parallel arrays, each indexed by position in activeItems.
    int size = activeItems.size();
    float[] inTimes = new float[size];
    float[] outTimes = new float[size];
    String[] plNames = new String[size];
    for (int i = 0; i < size; i++) {
      MenuItem item = (MenuItem)activeItems.get(i);
      inTimes[i] = item.inTime;
      outTimes[i] = item.outTime;
      plNames[i] = item.getPlName();
    }
    return new ButtonMenuData(inTimes, outTimes, plNames, activeItems);
  }
  
  public String getMovieStartTime() {
    // Returns null instead of throwing when no config is set.
    if (config != null)
      return config.MovieStartTime;
    return null;
  }
}
