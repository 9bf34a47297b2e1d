package app.menu;

import app.util.Helpers;

import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;
import com.badlogic.gdx.graphics.Color;

/**
 * One menu row; render builds its sprite from kind, and MenuList.pickItem cycles valueIndex.
 */
public class MenuItem
{

// ---------------------------- STATIC VARS -------------------- //

	public enum Kind
	{
		TITLE,
		TICKED,
		CROSSED,
		PLAIN,
		BOOLSWITCH,
		SINGLEVALUE,
		MULTIVALUE
	}


	public int index;
	public float yPos;
	public StringBuilder [] valueBuilders = null;


	// listeners called when MenuButton is clicked or changed
	public ChangeListener changeListener = null;
	public ClickListener clickListener = null;

	public interface ChangeListener
	{
		public void onChange (MenuItem sender);
	}

	public interface ClickListener
	{
		public void onClick (MenuItem sender);
	}


	// title text and value list
	public final StringBuilder titleBuilder = new StringBuilder();

	/** currently selected value index & set to correct value if something is picked */
	public int valueIndex = 0;

	/** limits which values can be picked; -1 for both means no limit */
    public int targetIndex = -1, targetRow = -1;

	/** whether or not this button should execute clickHandler at all */
	public boolean enabled = true;

	/** how the item is rendered */
	public Kind kind = Kind.PLAIN;

	/** the sprite of this item, created on first render */
	public SceneNode animation = null;
	/**
	 * Translated once, when the item is created.
	 */
	public final StringBuilder proText = new StringBuilder(Translations.translateOrFallback(MessageKey.PRO_ONLY));


	/** Create a new base separator item without action */
	public MenuItem()
	{
		super();
		animation = null;
	}


	/** Create a new menu item with values and an action assigned
	 *  @param values user can cycle through these values in the clickHandler
	 */
	public MenuItem(String [] values, ClickListener listener)
	{
		// setValues runs while titleBuilder is still empty, so the kind stays PLAIN, or becomes
		// BOOLSWITCH without values.
		this();
		setValues(values);
		this.clickListener = listener;
	}


	/** Create a new menu item title */
	public MenuItem(String title)
	{
		this();
		// Set before appendText so a title gets no " :".
		kind = Kind.TITLE;
		appendText(title);
	}


	/** Utility method to build an array of count translated values of a message key,
	 *  or null if the key has no translation.
	 */
	public static String[] loadValues (MessageKey base, int count)
	{
		// Returns null when the base key has an empty translation; otherwise count entries from
		// translate(base, i).
		if (Translations.translateOrFallback(base).isEmpty())
			return null;

		String[] result = new String[count];

		for (int i = 0; i < count; i++)
			result[i] = Translations.translate(base, i);

		return result;
	}


    /** Sets the title text of the item; non-title items get a trailing " :" */
	public MenuItem appendText (String d)
	{
		// Example: "Sound" on a non-title item becomes "Sound :"; an empty string stays empty.
		Helpers.setText(titleBuilder,
		(d + ((d.length() > 0 && !isTitle()) ? " :" : "")));
		return this;
	}


	/** Assigns the values the item cycles through; no values make it a switch */
	public MenuItem setValues (String [] values)
	{
		// Null or empty values make a BOOLSWITCH even when a title is set.
		if (values == null || values.length == 0)
		{
			kind = Kind.BOOLSWITCH;
			valueBuilders = null;
		}
		else
		{
			valueBuilders = new StringBuilder[values.length];

			for (int i = 0; i < valueBuilders.length; i++)
				valueBuilders[i] = new StringBuilder(values[i]);

			// Kind changes only when the title is already set, so call appendText before setValues
			// to get SINGLEVALUE or MULTIVALUE.
			if (titleBuilder.length() == 0)
				return this;

			// otherwise, if there is only one value, call this an explicit single-valued item
			kind = valueBuilders.length == 1 	? Kind.SINGLEVALUE
												: Kind.MULTIVALUE;
		}

		return this;
	}


	/** Set the item to hold the given value only */
	public MenuItem setValue (String value)
	{
		setValues(new String[] { value });
		return this;
	}


	public final boolean isTitle()
	{
		return kind == Kind.TITLE;
	}


	/** Builds the sprites of this item; pro shows the pro-only text instead
	 */
	public final MenuItem render (boolean pro)
	{
		// Reads MenuList.current, so the owning list's layout must have set it.
		Rectangle bounds = MenuList.current.itemBounds;

		// acquire the sprite on first use
		if (animation == null)
			animation = SpriteLayer.BUTTON.acquire();

		// Button at depth 900; brackets and switches use 901, one above it.
		animation.setAnimationFrame(0, yPos, 900);

		if (!isTitle())
			animation.setAnimation((enabled ? ImageAsset.MENU_BUTTON_ON : ImageAsset.MENU_BUTTON_OFF).animation, 0, false);

		// enabled picks both the button image and the text colour.
		Color textColor = (enabled ? Colors.BASE_COLOR : Colors.LIME);

		// meshes[0] holds the title, meshes[1] the value.
		animation.createMeshes(2, 100);
		Label title = animation.meshes[0];
		title.tint.set(textColor);
		title.setHasBorder(true);
		title.setAlignedPosition(1, 0, 0);

		Label value = animation.meshes[1];
		value.tint.set(textColor);
		value.setHasBorder(true);
		value.setAlignedPosition(1, 0, 0);


		if (pro)
			title.setText(proText);
		else
			// render text boxes differently depending on item flag
			switch (kind)
			{
			case MULTIVALUE:
			{
				if (titleBuilder.length() != 0)
				{
					title.setAlignedPosition(8, bounds.left + MathUtils.scaleM(60), 0);
					title.setText(titleBuilder);
					value.setAlignedPosition(16, bounds.right - MathUtils.scaleM(60), 0);
				}

				// valueIndex must be within valueBuilders; pickItem wraps it with modulo.
				value.setText(valueBuilders[valueIndex]);

				SceneNode lpin = SpriteLayer.BUTTON.acquire();
				lpin.set(bounds.left + MathUtils.scaleM(35), yPos, 901, ImageAsset.BRACKET.animation, 0, true);
				lpin.setColorValue(textColor);

				SceneNode rpin = SpriteLayer.BUTTON.acquire();
				rpin.set(bounds.right - MathUtils.scaleM(35), yPos, 901, ImageAsset.BRACKET.animation, 0, true);
				rpin.setColorValue(textColor);

				// FLIP THE LEFT BRACKET
				lpin.setRotation(180);

				animation.addChild(lpin);
				animation.addChild(rpin);

				break;
			}

			case PLAIN:
			{
				value.scaleX = Screen.isCurrent(Screen.ScreenType.MAIN_MENU) ? 1.2f : 1.0f;

				// PLAIN, SINGLEVALUE, TICKED and CROSSED need at least one value.
				value.setText(valueBuilders[0]);
				break;
			}

			case SINGLEVALUE:
			{
				title.setAlignedPosition(8, bounds.left + MathUtils.scaleM(30), 0);
				title.setText(titleBuilder);

				value.setAlignedPosition(16, bounds.right - MathUtils.scaleM(30), 0);
				value.setText(valueBuilders[0]);
				break;
			}

			case TICKED:
			case CROSSED:
			{
				value.setText(valueBuilders[0]);

				// bracket frame 1 for ticked, 2 for crossed
				SceneNode lpin = SpriteLayer.BUTTON.acquire();
				lpin.set(bounds.left + MathUtils.scaleM(35), yPos, 901, ImageAsset.BRACKET.animation, kind == Kind.TICKED ? 1 : 2, true);
				lpin.setColorValue(textColor);

				SceneNode rpin = SpriteLayer.BUTTON.acquire();
				rpin.set(bounds.right - MathUtils.scaleM(35), yPos, 901, ImageAsset.BRACKET.animation, kind == Kind.TICKED ? 1 : 2, true);
				rpin.setColorValue(textColor);

				animation.addChild(lpin);
				animation.addChild(rpin);
				break;
			}

			case BOOLSWITCH:
			{
				title.setAlignedPosition(8, bounds.left + MathUtils.scaleM(30), 0);
				title.setText(titleBuilder);
				
				SceneNode lpin = SpriteLayer.BUTTON.acquire();
				// The switch frame is valueIndex, so 0 and 1 show the two states pickItem cycles
				// through.
				lpin.set(bounds.right - MathUtils.scaleM(45),
							yPos, 901, ImageAsset.MENU_BUTTON_SWITCH.animation,
							valueIndex, true);
				lpin.setColorValue(textColor);
				animation.addChild(lpin);
				break;
			}

			case TITLE:
			{
				title.setAlignedPosition(8, bounds.left, 0);
				title.scaleX = 1.4f;
				title.setText(titleBuilder);
				break;
			}

			default:
				break;
			}


		return this;
	}


	/** Returns the height of a menu item */
	public static float getHeight()
	{
		// One item height at scale 1, the unit of MenuList layout.
		return ImageAsset.MENU_BUTTON_ON.animation.frameAt(0).bounds.height;
	}


	/**
	 * Does nothing until the first render has created the sprite.
	 */
	public MenuItem refresh ()
	{
		if (animation != null)
			render(false);
		return this;
	}
}
