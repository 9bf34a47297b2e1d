package app.menu;

import app.util.Helpers;

import app.game.AlmeRaGame;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Typography;

public class MenuList
{

// --------------------------------- STATIC VARS --------------------------- //


	/** static reference to current menu list, only one can be active at one time */
	public static MenuList current;


    // ---------------------------------- INSTANCE VARS ----------------------- //

    /** menu position & size */
    public final Rectangle itemBounds		= new Rectangle();
    public final Rectangle descriptionBounds		= new Rectangle();
    /**
     * scale multiplies every measureItems result. scrollOffset is an absolute pauseTime at which
     * items re-render, -1 when none is pending.
     */
    public float scale = 1f, scrollOffset;
    
    public final String label;
    public final MessageKey titleKey;
    public final MenuItem[] items;


    public MenuList (MessageKey titleKey, String label, MenuItem[] items)
    {
		this.titleKey = titleKey;
		this.label = label;
		this.items = items;
    }


	/** Computes menu box dimensions based on current title group size */
	public void layout ()
	{
		// Set first: MenuItem.render reads MenuList.current.itemBounds.
		current = this;
		scrollOffset = -1;
		MenuTitle.showMenuTitle(titleKey == null ? label : Translations.translateOrFallback(titleKey));

		float iHeight = MenuItem.getHeight();
		float iWidth = ImageAsset.MENU_BUTTON_ON.animation.frameAt(0).bounds.width;

		float xPos = 0;
		float yPos = MenuTitle.titleGroup.bottom - 0.7f * iHeight;

		// The box runs from just under the title to one item height above the view bottom.
		itemBounds.setTopLeftSize(xPos, yPos, iWidth, 1 );
		itemBounds.setBottom(AlmeRaGame.gameView.bottom + iHeight);

		// center if there are too few items
		if (!needsScrolling())
		{
			if (items.length == 1)
			{
				itemBounds.setBounds( xPos,
							AlmeRaGame.gameView.bottom + iHeight,
							iWidth,
							0 );
			}

			// need to recalculate dimensions if multiple items
			else if (items.length == 2 &&
					!(Screen.isCurrent(Screen.ScreenType.DELETE_PLAYERS_MENU) ||
					  Screen.isCurrent(Screen.ScreenType.TRANSLATION_MENU)))
			{
				// some menus place the box lower
				if ( Screen.isCurrent(Screen.ScreenType.LAYOUT_MENU) ||
					 Screen.isCurrent(Screen.ScreenType.CREATE_PLAYER_MENU))
				{
					itemBounds.setBounds( xPos,
							AlmeRaGame.gameView.bottom + 0.8f * iHeight,
							iWidth,
							1.30f * iHeight );
				}
				// else use default min size
				else
					itemBounds.setBounds( xPos,
								AlmeRaGame.gameView.bottom + iHeight,
								iWidth,
								iHeight * 1.5f );
			}
			// in all other cases, 'guess' some box bottom
			else
				itemBounds.setBottom( AlmeRaGame.gameView.bottom + iHeight *
								(Screen.isCurrent(Screen.ScreenType.MAIN_MENU) ? 2.0f : 1.4f) );
		}

		// place the description area between the title and the items
		descriptionBounds.setTopLeftSize(xPos, MenuTitle.tileGroup.bottom,
									AlmeRaGame.worldView.width,
									MenuTitle.tileGroup.bottom - itemBounds.top - iHeight);

		// without scrolling, stretch the items over the box, at most 2.0x the normal scale
		scale = 1.5f;
		// needsScrolling measures with the current scale, so its answer here is taken at 1.5x.
		if (!needsScrolling())
		{
			// Reset before measuring, since measureItems multiplies by scale. Example: a box 300
			// high and items measuring 200 give 1.5.
			scale = 1f;
			scale = Math.min( 2.0f, itemBounds.height / measureItems(items.length - 1));
		}

		for (int i = 0; i < items.length; i++)
		{
			MenuItem it = items[i];
			float yp;

			// Scrolling lists stack down from the box top; others are centred on the box centre.
			// Example: centreY 0, stack 200: item 0 sits at 100.
			if (needsScrolling())
				yp = this.itemBounds.top - measureItems(i);
			else
				yp = itemBounds.centreY +
					 0.5f * measureItems(items.length - 1) - measureItems(i);

			// let the item update its values
			if (it.changeListener != null)
				it.changeListener.onChange(it);

			// render buttons, then coarsely animate translation
			it.index = i;
			it.yPos = yp;
			it.render(false);

			float delay = 0.1f;
			
			if (current.itemBounds.top > AlmeRaGame.gameView.centreY)
			{
				// Items nearer the view bottom start later, up to 0.35. Example: an item halfway
				// down waits 0.175.
				delay = 0.35f * (AlmeRaGame.gameView.top - it.yPos) / AlmeRaGame.gameView.height;
			
				it.animation.setPosition(0, it.yPos - MathUtils.scaleM(100));
				it.animation.tweenPosition(0, it.yPos, 0.4f, Tween.Easing.OUT_QUAD);
			}
	
			it.animation.setAlpha(0);
			it.animation.tweenColor(1, 0.4f, Tween.Easing.OUT_QUAD);
			it.animation.wakeAfter(delay, false);
		}
	
		// The background is scaled to fit the view's larger axis; a view height of 0 counts as
		// ratio 1.
		SceneNode ol = SpriteLayer.rackLayer.getFirstSprite();
		ol.start(AlmeRaGame.gameView.centreX,
						 AlmeRaGame.gameView.top,
						 50, ImageAsset.MENU_BACKGROUND.animation);

		// use max. viewport dimension
		if ((AlmeRaGame.gameView.height == 0 ? 1.0f : AlmeRaGame.gameView.width /
												   AlmeRaGame.gameView.height) > 1.0f)
			ol.resize(AlmeRaGame.gameView.width / ol.currentFrame().bounds.width,
					  AlmeRaGame.gameView.width / ol.currentFrame().bounds.width);
		else
			ol.resize(AlmeRaGame.gameView.height / ol.currentFrame().bounds.height,
					  AlmeRaGame.gameView.height / ol.currentFrame().bounds.height);

		ol.setUniformSizeAnimated(ol.averageSize() * 1.1f, 6.0f, Tween.Easing.IN_OUT_QUAD, 0, true);

		// setDescription and showSingleText write into these two labels, so layout must run before
		// them.
		ol.createMeshes(2, 500);
		ol.meshes[0].setPosition(1, 0.0f, descriptionBounds.centreY);
	}


	/** Picks the first visible menu item, cycles its value and calls its clickListener.
	 *  If no item is picked, scrolls the list when it does not fit.
	 *  @return the picked item, or null
	 */
	public MenuItem pickItem()
	{
		// Pending refresh from setScrollTarget: once pauseTime passes it, items re-render without
		// the pro-only text.
		if (scrollOffset >= 0 && scrollOffset <= Typography.pauseTime)
		{
			for (int i = 0; i < items.length; i++)
				items[i].refresh();
			
			scrollOffset = -1;
		}
		
		// check all menu items
		for (int it = 0; it < items.length; it++)
		{
			// Items are tried in order; the first enabled, visible, non-title item that accepts
			// the new value ends the loop.
			boolean wasPicked = !items[it].isTitle() && (items[it].animation != null) &&
								items[it].animation.isTapped();

			if (wasPicked)
			{
				// toggle value, cycle back
				StringBuilder[] values = items[it].valueBuilders;
				int valuesSize = values == null ? 2 : values.length;
				// touchX >= 0 steps forward, negative steps back, wrapping both ways. Example: 3
				// values at index 0 stepping back give 2. An item without values has 2 states.
				int newIndex = GestureTracker.touchX >= 0 ? (items[it].valueIndex + 1) % valuesSize
														   : items[it].valueIndex == 0
														   		? valuesSize - 1
														   		: items[it].valueIndex - 1;
	
				// user cannot pick disabled menu items
				if (items[it].enabled && ((items[it].targetIndex == -1) && (items[it].targetRow == -1) ||
					 MathUtils.isInRange(newIndex, items[it].targetIndex, items[it].targetRow)))
				{
					items[it].valueIndex = newIndex;
					items[it].refresh();
					
					// Skipped while a position tween runs, so repeated taps don't stack offsets.
					if (!items[it].animation.positionTrack.running)
						items[it].animation.tweenPosition(
							items[it].animation.x,
							items[it].animation.y - MathUtils.scaleM(6),
								0.1f, Tween.Easing.IN_OUT_QUAD, 2, true);
				
					SoundEffect.CLICK.play();
	
					if (items[it].clickListener != null)
						items[it].clickListener.onClick(items[it]);
	
					return items[it];
				}
				// disabled option or value combination picked: show the pro-only text
				else
				{
					if (items[it].proText.length() != 0)
					{
						items[it].render(true);
						// The item renders normally again once pauseTime has advanced by 2.
						current.setScrollTarget(2.0f);
					}

					SoundEffect.WARNING.play();
				}
			}
		}

	
		// scroll the list when it does not fit
		if (needsScrolling())
		{
			// inside clip area
			if (AlmeRaGame.gameView.isWithinClip())
				scrollBy(GestureTracker.deltaY);

			// inside overlay area
			else if (AlmeRaGame.gameView.isInsideOverlay())
				scrollBy((float)(GestureTracker.lastY * Typography.lastFrameTime));

			float over = Math.max(0, itemBounds.top - items[0].yPos);
			float under = Math.min(over, AlmeRaGame.gameView.bottom +
							MathUtils.scaleM(180) - items[items.length - 1].yPos);


			// pull the list back when scrolled past its ends
			if (under != 0)
			{
				if (AlmeRaGame.gameView.isWithinClip() || AlmeRaGame.gameView.isInsideOverlay())
				{
					float over1 = MathUtils.scaleM(200);

					// Beyond ±scaleM(200) only the excess is pulled back and inertia stops. Within
					// that range the list stays put while dragged in the clip area and eases back
					// 15% per frame in the overlay.
					if (under >= over1)
					{
						under -= over1;
						GestureTracker.inertia = false;
					}
					else if (under <= -over1)
					{
						under += over1;
						GestureTracker.inertia = false;
					}
					else if (!AlmeRaGame.gameView.isInsideOverlay())
						under = 0;
					else
						under *= 0.15f;
				}
				// outside clip area -> bounce back instead of jump
				else if (Math.abs(under) > MathUtils.scaleM(1))
					under *= 0.15f;
			}

			// apply changes to box
			if (under != 0)
				scrollBy(under);
		}

		return null;
	}




	/** Returns true if items need scrolling due to excess total height */
	public boolean needsScrolling()
	{
		// Needs more than 7 items, and the stack without its last item must exceed the box by more
		// than scaleM(1).
		return (items.length > 7 &&
		 		measureItems(items.length - 1) >
				itemBounds.height + MathUtils.scaleM(1));
	}


	/** Returns the size of multiple items if size of index 0 is 1x; empty titles count 0.4x, other titles 0.8x */
	public final float measureItems(int count)
	{
		// Example at scale 1 and height 50: a plain item, an empty title and a titled item give 50
		// + 20 + 40 = 110.
		if (count == 0)
			return 0;
		
		final float titleMul = 0.4f;
		final float valueMul = 0.8f;
		
		float baseSize = MenuItem.getHeight() * scale;
		float size = 0;
		
		for (int i = 0; i < count; i++)
			size += (!items[i].isTitle() ? 1.0f :
					 items[i].titleBuilder.length() == 0 ? titleMul : valueMul
					) * baseSize;
		
		return size;
	}




	/** Apply d to all menuItem positions and title renderer*/
	public final void scrollBy (float d)
	{
		// yPos and the sprite move together so layout and drawing stay in step; every item needs a
		// sprite, so render must have run.
		for (int i = 0; i < items.length; i++)
		{
			items[i].yPos += d;
			items[i].animation.translate(0, d);
		}
		
		MenuTitle.advanceTitle(d);
	}
	
	
	/** Set the time at which the items get refreshed */
	public void setScrollTarget(float multi)
	{
		// Absolute pauseTime, polled by pickItem.
		scrollOffset = (float)Typography.pauseTime + multi;
	}
	
	
	/** Sets the menu description. Each line is split at its last colon into a left and a right column;
	 *  if both columns don't fit, the text is shown as a whole.
	 *  @param text the description text
	 */
	public void setDescription (String text)
	{
		int i = 0;
		
		String leftS = "";
		String rightS = "";
		
		// accumulate buffers by splitting up at colon
		while (i < text.length())
		{
			int j = i;
			int colon = -1;
			
			while (j < text.length() && text.charAt(j) != '\n')
			{
				if (text.charAt(j) == ':')
					colon = j;
				j++;
			}
			
			// Lines without a colon add only the newline, keeping both columns row-aligned.
			// Example: "Speed: fast\nMode: easy" gives "Speed:\nMode:" and " fast\n easy".
			if (colon > 0)
			{
				leftS += text.substring(i, colon + 1);
				rightS += text.substring(colon + 1, j);
			}
			
			if (j < text.length())
			{
				leftS += "\n";
				rightS += "\n";
			}
			
			i = j + 1;
		}
		
		Label leftText = SpriteLayer.rackLayer.getFirstSprite().meshes[0];
		Label rightText = SpriteLayer.rackLayer.getFirstSprite().meshes[1];
		
		
		// Text is set here only to measure the layout widths.
		leftText.setText(leftS);
		float leftWidth = leftText.layout.width;
		
		rightText.setText(rightS);
		float rightWidth = rightText.layout.width;

		
		float defaultWidth = AlmeRaGame.worldView.width * 0.95f;

		// check if the display cannot fit both text sides
		if (leftWidth + rightWidth > defaultWidth)
		{
			leftText.reset();
			rightText.reset();
			showSingleText(text);
		}
		else
		{
			float splitX = MathUtils.scaleM(10);
			float maxSize = 0.5f * defaultWidth;

			// shift both columns if one of them exceeds its half
			if (leftWidth > maxSize)
				splitX += (leftWidth - maxSize);
			else if (rightWidth > maxSize)
				splitX += (maxSize - rightWidth);

			leftText.setPosition(16, splitX, descriptionBounds.centreY);
			leftText.setText(leftS);

			rightText.setPosition(8, splitX, descriptionBounds.centreY);
			rightText.setText(rightS);
		}
	}


	/** Overwrite description after it overflows both halves */
	public void showSingleText (String text)
	{
		Label singleText = SpriteLayer.rackLayer.getFirstSprite().meshes[0];
		singleText.setPosition(1, 0.0f, descriptionBounds.centreY);
		
		Helpers.setText(singleText.text, text);
		singleText.refresh();
	}
}
