/*
 * Reads a menu XML file into a MenuConfig tree and builds, by reflection, the menu objects it
 * describes in a caller-supplied array. Each menu's ID names an int constant in MenuProperties,
 * and that constant is the menu's slot in the array. parseMenuFile drives the flow in three steps:
 * it loads the XML, applyGlobalAttributes sets layout statics and the shared background, and
 * buildMenus creates each menu, fills its fields, builds its button lists through buildButtonList
 * and calls its init. Button settings are collected into a Hashtable by applyButtonAttribute and
 * passed to a static CreateInstance. Static fields carry state between these steps, so the steps
 * depend on this order.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class MenuLoader
{
	/**
	 * Created lazily by getInstance; finishLoading can replace it with another object.
	 */
	private static MenuLoader instance;

	// it tells which mode of "number of showable buttons" is defined in xml
	// mode 0 (not defined, raised to the button count if needed), mode 1 ( "Min_5" == the smaller of 5 and the button count) or mode 2 (fixed number {2,3,...} ) is defined
	private static int showableMode = 0;
	// it remembers the number given with "Min_", used in "showable" mode 1
	private static int minShowableCount = 0;

	// it hold the menu back ground, and set for each menu, if no other set
	private static Object menuBackground;

	private static int anchor_X;
	private static int anchor_Y;
	private static int hTextAlign;


	//indicate if the current button has radio group
	public static boolean hasRadioGroup = false;
	/**
	 * Holds the RadioGroup value of the latest button list that had one; it is read only while
	 * hasRadioGroup is true.
	 */
	public static String radioGroupName = "";


	/**
	 * Creates the loader on the first call and afterwards returns the stored one, which
	 * finishLoading may have replaced.
	 */
	public static MenuLoader getInstance()
	{
		if( instance == null)
		{
			instance = new MenuLoader();
		}
		return instance;
	}

	/** Called once when the loader has finished; the menus are built afterwards by parseMenuFile. */
	public void finishLoading()
	{
		// Makes this object the one that later getInstance calls return.
		instance = this;
	}

	/**
	 * Globals are applied before menus are built because buildMenus reads menuBackground. An
	 * XmlException is logged as an error and an IOException, including a missing file, is logged
	 * as fatal; in both cases no menus are built. menuArray must be large enough for every
	 * MenuProperties index that the file's menus use.
	 */
	public static void parseMenuFile(String xmlPath, Object[] menuArray)
	{
		MenuConfig m;
		ConfigReader input;

		m = new MenuConfig();
		try 
		{
			input = new ConfigReader(new FileInputStream (new File (xmlPath)));
			ReflectiveXmlLoader.load (input, m);
			applyGlobalAttributes(m);
			buildMenus(menuArray, m);

		}
		catch (XmlException e)
		{
			Logger.error("SAX Exception during parsing: " + e.toString());
		}
		catch (IOException e) 
		{
			Logger.fatal("XMLPath is: " + xmlPath);
			Logger.fatal("IO Exception during parsing: " + e);
		}
	}

	/**
	 * Each recognised top-level key writes its value, parsed as an int, into the static field of
	 * the same name on RunDownTemplateMenu, so key mFirstTearPostionY with value "40" sets that
	 * static to 40. Other keys are ignored. The top-level Buttons element becomes the shared
	 * menuBackground.
	 */
	public static void applyGlobalAttributes(MenuConfig m)
	{
		try 
		{
			// A file with no top-level attributes goes straight to the background step.
			if(m.Attributes != null)
			{
				for (int p=0; p<m.Attributes.length; p++)
				{
					if(m.Attributes[p].key.equals("DeltaButtonPositionInY_First_Level"))
					{
						Field _field = findField(Class.forName("Menus.Menus.Templates.RunDownTemplateMenu"),"DeltaButtonPositionInY_First_Level");
						if (_field != null)
						{
							// Non-integer text throws NumberFormatException here. It is caught
							// below and ends the whole method, so later attributes and the
							// background are not applied.
							_field.set(null, new Integer(m.Attributes[p].value));
						}
					}
					else if(m.Attributes[p].key.equals("DeltaButtonPositionInY_Second_Level"))
					{
						Field _field = findField(Class.forName("Menus.Menus.Templates.RunDownTemplateMenu"),"DeltaButtonPositionInY_Second_Level");
						if (_field != null)
						{
							_field.set(null, new Integer(m.Attributes[p].value));
						}
					}
					else if(m.Attributes[p].key.equals("DeltaButtonPositionInY_TopeMenu_Level"))
					{
						Field _field = findField(Class.forName("Menus.Menus.Templates.RunDownTemplateMenu"),"DeltaButtonPositionInY_TopeMenu_Level");
						if (_field != null)
						{
							_field.set(null, new Integer(m.Attributes[p].value));
						}
					}
					else if(m.Attributes[p].key.equals("mFirstTearPostionY"))
					{
						Field _field = findField(Class.forName("Menus.Menus.Templates.RunDownTemplateMenu"),"mFirstTearPostionY");
						if (_field != null)
						{
							_field.set(null, new Integer(m.Attributes[p].value));
						}
					}
					else if(m.Attributes[p].key.equals("mSecondTearPostionY"))
					{
						Field _field = findField(Class.forName("Menus.Menus.Templates.RunDownTemplateMenu"),"mSecondTearPostionY");
						if (_field != null)
						{
							_field.set(null, new Integer(m.Attributes[p].value));
						}
					}
					else if(m.Attributes[p].key.equals("mThirdTearPostionY"))
					{
						Field _field = findField(Class.forName("Menus.Menus.Templates.RunDownTemplateMenu"),"mThirdTearPostionY");
						if (_field != null)
						{
							_field.set(null, new Integer(m.Attributes[p].value));
						}
					}
				}
			}

			// Without a top-level Buttons element, menuBackground keeps the value from any earlier
			// call; while it is null, buildMenus assigns no background from it.
			if(m.Buttons != null)
			{
				menuBackground = createImageButton(m.Buttons);
			}
		} 
		catch (NumberFormatException e) {e.printStackTrace();}
		catch (IllegalArgumentException e) {e.printStackTrace();}
		catch (ClassNotFoundException e) {e.printStackTrace();}
		catch (IllegalAccessException e) {e.printStackTrace();}
	}


	/**
	 * For each menu, attribute 0 is taken as the ID and attribute 1 as the class name, so their
	 * order in the XML matters. Any failure in one menu is caught as a Throwable and logged with
	 * the menu ID, and the loop moves on to the next menu; a menu that fails partway can stay in
	 * its slot half configured. A parent is read from its slot in menuArray, so parents must come
	 * earlier in the file; otherwise the child gets whatever the slot holds.
	 */
	public static void buildMenus(Object[] menuArray, MenuConfig m)
	{
		for (int i=0; i<m.Menus.length; i++)
		{
			try 
			{
				//Reset the show ability flag
				showableMode = 0;
				//Extract menu ID and type first
				m.Menus[i].ID = m.Menus[i].Attributes[0].value;
				// Attribute 1 must be a fully qualified class name; if Class.forName fails, this
				// menu is skipped.
				m.Menus[i].Type = m.Menus[i].Attributes[1].value;
				Class _menuClass = Class.forName(m.Menus[i].Type);

				//Set parent menus and instantiate appropriate menu
				for (int p=2; p<m.Menus[i].Attributes.length; p++)
				{   
					// Only this branch constructs the menu, so each menu needs an mParentMenu
					// attribute; without one its slot is never filled, the later field writes fail
					// and the menu is logged as failed.
					if(m.Menus[i].Attributes[p].key.equals("mParentMenu"))
					{
						// The literal text "null" marks a top-level menu, which is constructed
						// with a null parent.
						if(!m.Menus[i].Attributes[p].value.equals("null"))
						{
							Field _parentField = Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].Attributes[p].value);
							// The menu class must have a public constructor that takes a single
							// BaseMenu.
							Constructor _c = _menuClass.getConstructor(new Class[] { Class.forName("Menus.Menus.Base.BaseMenu") });
							menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)] = _c.newInstance(new Object[] { menuArray[_parentField.getInt(null)]});
						}
						else
						{
							Constructor _c = _menuClass.getConstructor(new Class[] { Class.forName("Menus.Menus.Base.BaseMenu") });
							menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)] = _c.newInstance(new Object[] { null });
						}

						// Copies the menu's MenuProperties constant into BaseMenu.mMenuID, so the
						// object carries its own ID.
						Class.forName("Menus.Menus.Base.BaseMenu").getField("mMenuID").set(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).get(null));
					}
				}

				//Create image buttons and add them to the menu
				if(menuBackground != null)
				{
					// This block runs only when a global background exists. Menus without their
					// own Buttons element then share that single object, while a menu with its own
					// Buttons element gets a separate image button built from it.
					if(m.Menus[i].Buttons == null)
					{
						Field _field = findField(Class.forName(m.Menus[i].Type),"mMenuBG");
						if (_field != null)
						{
							_field.set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)],menuBackground);
						}
					}
					else
					{
						Field _field = findField(Class.forName(m.Menus[i].Type),"mMenuBG");
						if (_field != null)
						{
							_field.set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)],createImageButton(m.Menus[i].Buttons));
						}
					}
				}

				//Store all attribute values
				for (int p=2; p<m.Menus[i].Attributes.length; p++)
				{
					// Any key containing mParentButtonID is written to the BaseMenu field of that
					// exact name as a byte. A value outside -128..127 throws NumberFormatException
					// and aborts this menu.
					if(m.Menus[i].Attributes[p].key.indexOf("mParentButtonID") >= 0)
					{
						Class.forName("Menus.Menus.Base.BaseMenu").getField(m.Menus[i].Attributes[p].key).set(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Byte(m.Menus[i].Attributes[p].value));
					}
					else if(m.Menus[i].Attributes[p].key.equals("ImageRegion_BG"))
					{
						// Builds an ImageButton from the named region with the floats 0 and 0.5,
						// replacing any mMenuBG set above. mMenuBG must be a public field here,
						// because getField is used directly.
						Field f = Class.forName(m.Menus[i].Type).getField("mMenuBG");
						Class c = Class.forName("Menus.Buttons.ImageButton");
						Constructor constructor = c.getConstructor(new Class[]{ImageRegion.class, float.class, float.class});
						f.set(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], constructor.newInstance (new Object[]{ImageRepository.getInstance().getRegion(m.Menus[i].Attributes[p].value), new Float("0"), new Float("0.5")}));
					}
					else if(m.Menus[i].Attributes[p].key.equals("mNumberOfShowableButtons"))
					{
						// For "Min_5" the substring after "Min_" is "5", so minShowableCount
						// becomes 5 and mode 1 is set. The actual field write is left to
						// buildButtonList, which needs the button count first.
						if(m.Menus[i].Attributes[p].value.indexOf("Min_") >= 0)
						{
							minShowableCount = (new Integer(m.Menus[i].Attributes[p].value.substring(m.Menus[i].Attributes[p].value.indexOf("Min_") + 4))).intValue();
							showableMode = 1;
						}
						else
						{
							// Mode 2 writes the fixed count now, and buildButtonList then leaves
							// it unchanged.
							Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons").set(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Integer(m.Menus[i].Attributes[p].value));
							showableMode = 2;
						}
					}
					// DO Nothing with mParentMenu
					else if(m.Menus[i].Attributes[p].key.equals("mParentMenu"))
					{
						// The parent was already handled in the construction loop above.
						continue;
					}
					else
					{
						// Any other key is written to the menu field of the same name. Only
						// String, int, float and boolean fields are converted; fields of other
						// types, and keys that match no field, are skipped without notice.
						Field _field = findField(Class.forName(m.Menus[i].Type),m.Menus[i].Attributes[p].key);
						if (_field != null)
						{
							Class _fieldClass = _field.getType();
							if(_fieldClass == java.lang.String.class)
							{
								_field.set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], m.Menus[i].Attributes[p].value);
							}
							else if(_fieldClass == int.class)
							{
								_field.set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Integer(m.Menus[i].Attributes[p].value));
							}
							else if(_fieldClass == float.class)
							{
								_field.set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Float (m.Menus[i].Attributes[p].value));
							}
							else if(_fieldClass == boolean.class)
							{
								_field.set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], Boolean.valueOf(m.Menus[i].Attributes[p].value));
							}
						}
					}
				}

				//Create Button Lists And add them to the menu  
				for (int p=0; p<m.Menus[i].ButtonLists.length; p++)
				{
					//Extract the Radio groupName if exists
					hasRadioGroup = false;
					// If a list has several RadioGroup keys, the last one wins. radioGroupName is
					// not cleared, but hasRadioGroup gates whether it is used.
					for (int l=0; l<m.Menus[i].ButtonLists[p].Attributes.length; l++)
					{
						if(m.Menus[i].ButtonLists[p].Attributes[l].key.equals("RadioGroup"))
						{
							hasRadioGroup = true;
							radioGroupName = m.Menus[i].ButtonLists[p].Attributes[l].value;
						}
					}
					//Extract the button list ID
					for (int l=0; l<m.Menus[i].ButtonLists[p].Attributes.length; l++)
					{
						// The list's ID names the menu field that receives the button array. A
						// list without an ID is never built, and a list with two ID attributes is
						// built twice.
						if(m.Menus[i].ButtonLists[p].Attributes[l].key.equals("ID"))
						{
							buildButtonList(menuArray, m, i, p, m.Menus[i].ButtonLists[p].Attributes[l].value);
						}
					}
				}

				// init is called only after all lists are built, so it sees the final button
				// arrays and counts. It must be a public method that takes no parameters.
				Method _init =  findMethod(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)].getClass(),"init", new Class[] { } );
				_init.invoke(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], null);
			}
			catch (Throwable e) 
			{
				Logger.error("Exception during parsing menu: " + m.Menus[i].ID);
				Logger.error("Exception during reflection: " + e.toString());
				e.printStackTrace();
			}
		}
	}


	/**
	 * Class.getField already searches superclasses and interfaces for public fields. The method
	 * returns the field or null, and callers treat null as "skip this setting".
	 */
	public static Field findField(Class c, String fieldName)
	{
		Field field = null; 

		try 
		{
			field = c.getField(fieldName);
		} 
		catch (NoSuchFieldException e1) 
		{
			if (!c.getSuperclass().equals ( Object.class ))
				findField( c.getSuperclass(), fieldName ); 
		}

		return field;
	}

	/**
	 * Returns the public method from Class.getMethod, or null when there is none. Callers invoke
	 * the result directly, so an absent method surfaces as an exception in their catch blocks.
	 */
	public static Method findMethod(Class c, String methodName, Class[] types)
	{
		Method method = null; 

		try
		{
			method = c.getMethod(methodName, types);
		} 
		catch (NoSuchMethodException e1) 
		{
			if (!c.getSuperclass().equals ( Object.class ))
				findMethod(c.getSuperclass(), methodName, types); 
		}

		return method;
	}


	/**
	 * Each button in the XML is first checked with the menu's CanAddButton (only when it has an
	 * ID), and then its attributes are gathered. A button that passes both is created at its XML
	 * position in a full-size array, which is then compacted. Example: with five buttons, where
	 * the second is refused and the fourth has empty text, legalButtonCount is 3 and the menu gets
	 * a three-element array in XML order. Any exception aborts the list before its field is set.
	 */
	public static void buildButtonList(Object[] menuArray, MenuConfig m, int i, int p, String buttonListFieldName)
	{
		try
		{
			//local variables
			int currentRealButtonIndex, legalButtonCount;
			Object buttonArray, aButton;
			Class _buttonBaseClass;
			Field buttonlistField;
			boolean doApply, canApply;
			//element ID, value
			Class[] paramTypes;
			Object[] args;
			Hashtable ht;
			ArrayList extraFields;

			doApply = true;
			canApply = true;
			legalButtonCount = 0;
			currentRealButtonIndex = 0;//the current button array index from 0 to all buttons from xml including the ones which are to be hidden (array)

			_buttonBaseClass = Class.forName("Menus.Buttons.Button");
			// The menu class must have a public field with this name, or the final set fails.
			buttonlistField = findField(Class.forName(m.Menus[i].Type),buttonListFieldName);
			// The array is sized for every button in the XML; slots for skipped buttons stay null
			// until compaction.
			buttonArray = Array.newInstance(_buttonBaseClass, m.Menus[i].ButtonLists[p].Buttons.length);
			while (currentRealButtonIndex < m.Menus[i].ButtonLists[p].Buttons.length)
			{
				// Reset for each button so that an earlier refusal does not carry over.
				doApply = true;
				canApply = true;
				//Extract Button ID and type first
				m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID = m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Attributes[0].value;
				m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Type = m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Attributes[1].value;

				// A fresh Hashtable and extras list for each button keep settings from leaking
				// between buttons.
				paramTypes = new Class[1];
				args = new Object[1];	
				ht = new Hashtable();
				extraFields = new ArrayList();

				//A button without ID can always be added
				if(m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID.equals(null) || m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID.equals("")) {}

				//We have to check if this button can be added 
				else
				{
					paramTypes[0] = Byte.TYPE;
					// The ID is first looked up as a MenuItemIDs constant. Otherwise it is parsed
					// as an int and narrowed to a byte, so "300" becomes 44. Text that is neither
					// a constant nor a number throws NumberFormatException, which ends the whole
					// list.
					Field _buttonIDField = findField(Class.forName("Common.Properties.MenuItemIDs"),m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID);
					if (_buttonIDField != null)
					{
						//This is a button with allocated ID
						ht.put("ID", _buttonIDField.get(null));
						args[0] = _buttonIDField.get(null);
					}else//this is a button with a numeric ID given directly
					{
						ht.put("ID", new Byte((new Integer(Integer.parseInt(m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID))).byteValue()));
						args[0] = new Byte((new Integer(Integer.parseInt(m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID))).byteValue());
					}
					// Calls the menu's CanAddButton(byte) and compares the result's text with
					// "true", so the method must return a boolean.
					canApply = findMethod(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)].getClass(),"CanAddButton", paramTypes).invoke(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], args).toString().equals("true");
				}


				// A button with no ID skips the check, and canApply stays true.
				if(canApply)
				{
					//Instantiate appropriate button
					Class _buttonClass;
					Field _radioButtonGroupField; 
					Object rb;

					rb = null;
					_buttonClass = Class.forName(m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Type); 
					//Extract information about radio button group, if this button list has radio button group flag,then used the groupName
					//the user given, otherwise used the default mRadioBGroup field of the menu
					if(hasRadioGroup)
						_radioButtonGroupField = findField(Class.forName(m.Menus[i].Type),radioGroupName);
					else
						_radioButtonGroupField = findField(Class.forName(m.Menus[i].Type),"mRadioBGroup");

					// The group object is put into the Hashtable under "RadioGroup" only when the
					// menu has the named field.
					if (_radioButtonGroupField != null)
					{
						rb = _radioButtonGroupField.get(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)]);
						ht.put("RadioGroup",_radioButtonGroupField.get(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)]));
					}

					paramTypes = new Class[1];
					args = new Object[1];	

					//Store all attribute value
					for (int q=2; q<m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Attributes.length; q++)
					{
						// Attributes start at index 2, after the ID and the type. The first false
						// result stops the loop and drops the button, while the index still
						// advances.
						doApply = applyButtonAttribute(ht, extraFields, m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Attributes[q]);
						if(!doApply)
						{
							break;
						}
					}

					if(doApply)
					{
						// The button class needs a static CreateInstance(Hashtable).
						paramTypes[0] = Class.forName("java.util.Hashtable");
						args[0] = ht;
						// legalButtonCount sizes the compacted array.
						legalButtonCount++;
						instantiateButton (_buttonClass, paramTypes, args, buttonArray,currentRealButtonIndex,
								m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].Type,m.Menus[i].ID, m.Menus[i].ButtonLists[p].Buttons[currentRealButtonIndex].ID, extraFields);
					}
					currentRealButtonIndex++;

				}
				//Button can not be added, skip it
				else
				{
					currentRealButtonIndex++;
				}
			}

			/*
			 * Copy and move the legal ones into buttonArrayCopy in order to ensure the instance array size of the button list
			 *  is the same as the number of buttons added/existing in the buttonlist
			 */
			Object buttonArrayCopy = Array.newInstance(Class.forName("Menus.Buttons.Button"),legalButtonCount);
			// Copies non-null entries in order, so the XML order of the kept buttons is preserved.
			int p1 = 0;
			for(int i1 = 0; i1 < m.Menus[i].ButtonLists[p].Buttons.length; i1++)
			{
				aButton = Array.get(buttonArray, i1);
				if(aButton != null) 
				{
					Array.set(buttonArrayCopy, p1, aButton);
					p1++;
				}
			}

			//set it to corresponding button List Field
			buttonlistField.set (menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], buttonArrayCopy);

			//Set to corresponding Field mNumberOfButtonField  
			Field _mButtonCountField = Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfButtons");

			// mNumberOfButtons only grows and becomes the larger of its current value and this
			// list's count. With an existing 4 and a list of 3 it stays 4, so on a menu with
			// several lists the largest count wins.
			int mButtonCount = _mButtonCountField.getInt(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)]);

			Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfButtons").set(menuArray[Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Integer(Math.max(mButtonCount, legalButtonCount)));


			// In mode 0 the showable count is raised to the button count when it is smaller: a
			// count of 0 with 6 buttons becomes 6. In mode 1 it is min(buttons, N), so Min_5 gives
			// 3 for three buttons and 5 for eight. Mode 2 keeps the value from the XML.
			if(showableMode == 0)
			{
				Field _field = Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons");
				Integer _mNumberOfShowableButton = new Integer(_field.getInt(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)]));
				if(legalButtonCount > _mNumberOfShowableButton.intValue())
					Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons").set(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Integer(legalButtonCount));
			}
			else if(showableMode == 1)//Min_XX
			{
				int numberOfBttons = Math.min(legalButtonCount, minShowableCount);
				Class.forName("Menus.Menus.Base.BaseMenu").getField("mNumberOfShowableButtons").set(menuArray[ Class.forName("Common.Properties.MenuProperties").getField(m.Menus[i].ID).getInt(null)], new Integer(numberOfBttons));
			}

		}
		catch (ArrayIndexOutOfBoundsException e) { e.printStackTrace(); }
		catch (SecurityException e) { e.printStackTrace(); }
		catch (NegativeArraySizeException e) { e.printStackTrace(); }
		catch (IllegalArgumentException e) { e.printStackTrace(); }
		catch (ClassNotFoundException e) { Logger.error("Exception while parsing: " + m.Menus[i].ID); e.printStackTrace();}
		catch (NoSuchFieldException e) { Logger.error("Exception while parsing: " + m.Menus[i].ID); e.printStackTrace(); }
		catch (IllegalAccessException e) { e.printStackTrace(); }
		catch (InvocationTargetException e) { Logger.error("Exception while parsing: " + m.Menus[i].ID); e.printStackTrace();}
	}

	/**
	 * Maps one button attribute to a Hashtable entry. Keys are tested in order by substring, so
	 * the more specific keys come first: Notifications_On before Notifications, and TextID_On
	 * before TextID. Because matching uses indexOf, a key that merely contains a name, such as
	 * "MyTextID", is treated as that name. The method returns false only when a text lookup is
	 * null or empty. On a parse or reflection error it prints the stack trace, ignores the
	 * attribute and still returns true.
	 */
	public static boolean applyButtonAttribute(Hashtable ht, ArrayList f, ConfigNode m)
	{
		boolean doApply = true;
		try
		{
			if(m.key.indexOf("Notifications_On") >= 0)
			{
				// The value names a public static field on the notifications class, and that
				// field's value is stored.
				ht.put("Notifications_On", Class.forName("com.belrirex.lib.notifications.Notifications").getField(m.value).get(null));
			}
			else if(m.key.indexOf("Notifications_Off") >= 0)
			{
				ht.put("Notifications_Off", Class.forName("com.belrirex.lib.notifications.Notifications").getField(m.value).get(null));
			}
			else if(m.key.indexOf("Notifications") >= 0)
			{
				ht.put("Notifications", Class.forName("com.belrirex.lib.notifications.Notifications").getField(m.value).get(null));
			}
			else if(m.key.indexOf("Target_MenuID") >= 0)
			{
				// Stored under "MenuID", holding the MenuProperties constant named by the value.
				ht.put("MenuID", Class.forName("Common.Properties.MenuProperties").getField(m.value).get(null));
			}
			else if(m.key.indexOf("Target_PlaylistID") >= 0)
			{
				// The playlist, profile, stream-info and title targets are stored as raw strings.
				ht.put("PlaylistID", m.value);
			}
			else if(m.key.indexOf("Target_ProfileID") >= 0)
			{
				ht.put("ProfileID", m.value);
			}
			else if(m.key.indexOf("Target_StreamInfoID") >= 0)
			{
				ht.put("StreamInfoID", m.value);
			}
			else if(m.key.indexOf("Target_TitleID") >= 0)
			{
				ht.put("TitleID", m.value);
			}
			else if(m.key.indexOf("Font_Nor") >= 0)
			{
				// Fonts are looked up by name through FontManager.
				ht.put("Font_Nor", FontManager.getInstance().getFont(m.value));
			}
			else if(m.key.indexOf("Font_Act") >= 0)
			{
				ht.put("Font_Act", FontManager.getInstance().getFont(m.value));
			}
			else if(m.key.indexOf("Font_Sel") >= 0)
			{
				ht.put("Font_Sel", FontManager.getInstance().getFont(m.value));
			}
			else if(m.key.indexOf("BG_Nor") >= 0)
			{
				// Background and image entries are regions looked up by name in ImageRepository.
				ht.put("BG_Nor", ImageRepository.getInstance().getRegion(m.value));
			}
			else if(m.key.indexOf("ImageID") >= 0)
			{
				ht.put("ImageID", ImageRepository.getInstance().getRegion(m.value));
			}
			else if(m.key.indexOf("BG_Act") >= 0)
			{
				ht.put("BG_Act", ImageRepository.getInstance().getRegion(m.value));
			}
			else if(m.key.indexOf("BG_Sel") >= 0)
			{
				ht.put("BG_Sel", ImageRepository.getInstance().getRegion(m.value));
			}
			else if(m.key.indexOf("TextID_On") >= 0)
			{
				String t = StringTable2.getInstance().getText(m.value);

				// Empty or missing text drops the whole button.
				if(t == null || t.equals(""))
				{
					doApply = false;
				}
				else
				{
					ht.put("TextID_On", t.toString());
				}
			}
			else if(m.key.indexOf("TextID_Off") >= 0)
			{
				String t = StringTable2.getInstance().getText(m.value);

				if(t == null || t.equals(""))
				{
					doApply = false;
				}
				else
				{
					ht.put("TextID_Off", t.toString());
				}
			}
			else if(m.key.indexOf("TextID") >= 0)
			{
				String t = StringTable2.getInstance().getText(m.value);
				// Only plain TextID logs a missing string; the _On and _Off variants drop the
				// button without a log entry.
				if(t == null)
				{
					Logger.fatal("This string ID: " + m.value + " is missing from the stirng table");
				}
				if(t == null || t.equals(""))
				{
					doApply = false;
				}
				else
				{
					ht.put("TextID", t.toString());
				}
			}
			else if(m.key.indexOf("Anchor_x") >= 0)
			{
				// Anchors and navigation targets are parsed as ints; malformed text is printed and
				// the entry is left out.
				ht.put("Anchor_x", new Integer(Integer.parseInt(m.value)));
			}
			else if(m.key.indexOf("Anchor_y") >= 0)
			{
				ht.put("Anchor_y",new Integer(Integer.parseInt(m.value)));
			}
			else if(m.key.indexOf("AnchorScale_x") >= 0)
			{
				ht.put("AnchorScale_x", new Float(Float.parseFloat(m.value)));
			}
			else if(m.key.indexOf("AnchorScale_y") >= 0)
			{   
				ht.put("AnchorScale_y", new Float(Float.parseFloat(m.value)));
			}
			else if(m.key.indexOf("Hor_TextAlign") >= 0)
			{
				// Alignment values name MenuProperties constants, and the constant's value is
				// stored.
				Field _def = Class.forName("Common.Properties.MenuProperties").getField(m.value);
				ht.put("Hor_TextAlign", _def.get(null));
			}
			else if(m.key.indexOf("Ver_textAlign") >= 0)
			{
				Field _def = Class.forName("Common.Properties.MenuProperties").getField(m.value);
				ht.put("Ver_textAlign", _def.get(null));
			}
			else if(m.key.indexOf("OnLeft") >= 0)
			{
				ht.put("OnLeft", new Integer(Integer.parseInt(m.value)));
			}
			else if(m.key.indexOf("OnRight") >= 0)
			{
				ht.put("OnRight", new Integer(Integer.parseInt(m.value)));
			}
			else if(m.key.indexOf("OnUp") >= 0)
			{
				ht.put("OnUp", new Integer(Integer.parseInt(m.value)));
			}
			else if(m.key.indexOf("OnDown") >= 0)
			{
				ht.put("OnDown", new Integer(Integer.parseInt(m.value)));
			}
			else
			{
				// unknown keys are kept and later assigned to the button's fields
				ConfigNode _config = new ConfigNode();
				// The copy keeps the key and value so instantiateButton can set the field after
				// the button exists.
				_config.key = m.key;
				_config.value = m.value;
				f.add(_config);
			}
		}
		catch (NumberFormatException e) { e.printStackTrace(); }
		catch (IllegalArgumentException e) { e.printStackTrace(); }
		catch (SecurityException e) { e.printStackTrace(); }
		catch (IllegalAccessException e) { e.printStackTrace(); }
		catch (NoSuchFieldException e) { e.printStackTrace(); }
		catch (ClassNotFoundException e) { e.printStackTrace(); }

		return doApply;
	}
	/**
	 * Builds an image button from an element's attributes using the same mapping. The returned
	 * doApply flags are ignored, and keys that match no mapping are collected and then dropped.
	 * ImageButton.CreateInstance(Hashtable) must be static, since it is invoked with no target.
	 * Returns null on a reflection failure.
	 */
	public static Object createImageButton(ButtonElement b)
	{
		try
		{
			Hashtable ht = new Hashtable();
			ArrayList f = new ArrayList();
			Class[] paramTypes;
			Object[] args;
			Method _Method;

			paramTypes = new Class[1];
			args = new Object[1];	

			//Store all attribute values
			for (int z=0; z<b.Attributes.length; z++)
			{
				applyButtonAttribute(ht, f,b.Attributes[z]);
			}
			paramTypes[0] = Class.forName("java.util.Hashtable");
			args[0] = ht;
			_Method = findMethod(Class.forName("Menus.Buttons.ImageButton"),"CreateInstance", paramTypes);
			return _Method.invoke(null, args);
		}
		catch (IllegalArgumentException e) { e.printStackTrace(); }
		catch (ClassNotFoundException e) { e.printStackTrace(); }
		catch (IllegalAccessException e) { e.printStackTrace(); }
		catch (InvocationTargetException e) { e.printStackTrace(); }

		return null;
	}


	/**
	 * Calls the static CreateInstance on class c and then assigns each extra key to the button's
	 * public field of the same name, converting to String, int, float or boolean; other field
	 * types and unmatched keys are skipped. cn, mid and bid are used only in the log messages.
	 */
	public static void instantiateButton  (Class c, Class[] t, Object[] p, Object ba, int aIndex, 
			String cn, String mid, String bid, ArrayList f)
	{
		try
		{
			Object button = findMethod  (c,"CreateInstance", t).invoke(null, p);
			// The button is stored before its extra fields are set, so a failure in the loop below
			// leaves a partly configured button in the array.
			Array.set(ba, aIndex, button);
			for(int i = 0; i < f.size(); i++)
			{
				Field _field = findField(c,((ConfigNode)f.get(i)).key);
				if (_field != null)
				{
					Class _fieldClass = _field.getType();
					if(_fieldClass == java.lang.String.class)
					{
						_field.set(button, ((ConfigNode)f.get(i)).value);
					}
					else if(_fieldClass == int.class)
					{
						// Malformed numbers throw NumberFormatException, which is caught as
						// IllegalArgumentException; the remaining extra fields are then skipped.
						_field.set(button, new Integer(((ConfigNode)f.get(i)).value));
					}
					else if(_fieldClass == float.class)
					{
						_field.set(button, new Float (((ConfigNode)f.get(i)).value));
					}
					else if(_fieldClass == boolean.class)
					{
						_field.set(button, Boolean.valueOf(((ConfigNode)f.get(i)).value));
					}
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException e) 
		{
			Logger.error("ArrayIndexOutOfBoundsException while calling CreatInstance for button: " + bid + " (type: " + cn + ") in Menu: " + mid); 
			e.printStackTrace(); 
		}
		catch (IllegalArgumentException e) 
		{ 
			Logger.error("IllegalArgumentException while calling CreatInstance for button: " + bid + " (type: " + cn + ") in Menu: " + mid); 
			e.printStackTrace(); 
		}
		catch (IllegalAccessException e) 
		{ 
			Logger.error("IllegalAccessException while calling CreatInstance for button: " + bid + " (type: " + cn + ") in Menu: " + mid); 
			e.printStackTrace(); 
		}
		catch (InvocationTargetException e) 
		{ 
			Logger.error("InvocationTargetException while calling CreatInstance for button: " + bid + " (type: " + cn + ") in Menu: " + mid); 
			e.printStackTrace(); 
		}
	}
}
