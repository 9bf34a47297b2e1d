/*
 * Describes one named animation and, in loadFrames, binds its frames to regions of a libGDX
 * TextureAtlas. Each spec owns a contiguous run of slots in ImageAsset.frames, starting at
 * firstFrameIndex, which ImageAsset's static initializer assigns. frameAt maps a local frame
 * number into that table. loadFrames reads an anchor code from the name's first character and may
 * round the region's original size up to even. It then fills each frame's bounds and offsetBounds
 * relative to that anchor and scales them by ImageAsset.atlasScale.
 */
package app.graphics;

import app.util.Helpers;
import app.util.MathUtils;

/**
 * <h1>Animation</h1>
 * <p>
 *    Frame layout of one animation in the image atlas.
 *
 */
public class AnimationSpec
{
    public           final float frameDuration;
    public           final int   frameCount;
    public           final boolean repeat;
    public           final String animName;
    // Index of this animation's first frame in the global frame table
    public           int   firstFrameIndex; // set in referring enum

    /**
     * Constructor
     *
     */
    public AnimationSpec(
            final String _animName,
                  final int _frameCount,
                  final int _fps,
                  final boolean _repeat
    ) {
        super();

        this.animName      = _animName;
        this.frameCount    = _frameCount;
        // Seconds per frame by float division, so fps 1 gives 1.0 and fps 4 gives 0.25, while fps
        // 0 gives positive infinity instead of throwing.
        this.frameDuration = 1.0f / _fps;
        this.repeat        = _repeat;
    }

    /**
     * Adds the local index to firstFrameIndex; BRACKET starts at slot 6 of ImageAsset.frames, so
     * its frameAt(2) is slot 8. Returns null when MathUtils.isIndexValid rejects the summed index
     * against the table length.
     */
    public Sprite frameAt(final int frameIndex) {
        int resultIndex = firstFrameIndex + frameIndex;
        return (MathUtils.isIndexValid(resultIndex, ImageAsset.frames.length)) ?
                ImageAsset.frames[resultIndex] : null;
    }

    /**
     * Uses ImageAsset.atlasScale as it stands when called, so atlasScale must be set first.
     */
    public void loadFrames(final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas) {
        // All atlas regions of this animation ...
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> region = atlas.findRegions(animName);
        Sprite frame;

        // An empty result and a count that differs from frameCount are both reported through
        // Helpers.reportError; the loop below walks the regions actually found.
        if(region.size == 0) {
            Helpers.reportError("Animation not found: '" + this.animName + "'");
        }

        if(region.size != this.frameCount) {
        	Helpers.reportError("Unexpected number of frames.");
        }

        Sprite.Anchor anchor = null;
        boolean       scale = true;

        // anchor is reset to CENTRE and every switch branch sets scale, so one frame's choice
        // never carries into the next.
        for(int i = 0; i < region.size; ++i) {
        	char mask = 0;

        	// The first character of the name selects the anchor.
        	anchor = Sprite.Anchor.CENTRE;
        	mask   = this.animName.charAt(0);

            // A leading '3' gives per-frame anchors, none rounded: any frame after the second is
            // anchored left. For example, 3-footerDisplay's three frames get r, c and l.
            if('3' == mask) {
            	if(i == 0) {
            		mask = 'r'; // right
	    		}
            	else if(i == 1) {
            		mask = 'c'; // center
	    		}
            	else {
            		mask = 'l'; // left
	    		}
	    	}

            // Upper-case masks round odd frame sizes up to even ones.
            switch(mask)
            {
                case 'B':
                    scale  = true;
                    anchor = Sprite.Anchor.BOTTOM_CENTRE;
                    break;
                case 'C':
                    scale  = true;
                    anchor = Sprite.Anchor.CENTRE;
                    break;
                case 'c':
                    scale  = false;
                    anchor = Sprite.Anchor.CENTRE;
                    break;
                case 'D':
                    scale  = true;
                    anchor = Sprite.Anchor.BOTTOM_LEFT;
                    break;
                case 'T':
                    scale  = true;
                    anchor = Sprite.Anchor.TOP_LEFT;
                    break;
                case 'U':
                    scale  = true;
                    anchor = Sprite.Anchor.TOP_CENTRE;
                    break;
                case 'u':
                    scale  = false;
                    anchor = Sprite.Anchor.TOP_CENTRE;
                    break;

                case 'R':
                    scale  = true;
                    anchor = Sprite.Anchor.CENTRE_RIGHT;
                    break;
                case 'r':
                    scale  = false;
                    anchor = Sprite.Anchor.CENTRE_RIGHT;
                    break;

                case 'l':
                    scale  = false;
                    anchor = Sprite.Anchor.CENTRE_LEFT;
                    break;
                case 'b':
                    scale  = false;
                    anchor = Sprite.Anchor.BOTTOM_CENTRE;
                    break;

                case 'L':
                    scale = true;
                    anchor = Sprite.Anchor.CENTRE_LEFT;
                    break;

                // Any other first character is reported; the anchor stays at the CENTRE set above
                // and rounding is on, as for 'C'.
                default:
                    Helpers.reportError("Invalid anim name: " + this.animName );
                    scale = true;
                    break;
            }

            // Link the frame's slot in the global frame table to its atlas region ...
            frame = frameAt(i);
            // The Sprite lives in the shared ImageAsset.frames table, so every user of that slot
            // sees this region; the region itself may be changed below by rounding.
            frame.region = region.get(i);

            // By default, use a "null" offset (bottom-left corner of the image, the world being y-up).

            float horizontalOffset = 0.0f, verticalOffset = 0.0f;

            // Offsets run in unscaled atlas pixels from the bottom-left corner to the anchor
            // point. Only a dimension that gets halved is rounded: width for the top and bottom
            // centres, height for the left and right centres, both for CENTRE.
            switch(anchor) {
                case TOP_CENTRE:
                    if(scale) {
                        // Example: originalWidth 31 with a 'U' mask becomes 32 and the horizontal
                        // offset 16; with 'u' it stays 31 and the offset is 15.5. The atlas region
                        // is changed in place, so a second load finds it already even.
                        if( (frame.region.originalWidth%2) == 1 )
                            frame.region.originalWidth += 1;
                    }

                    horizontalOffset = 0.5f * frame.region.originalWidth;
                    verticalOffset   = frame.region.originalHeight;
                    break;

                case BOTTOM_CENTRE:
                    if(scale) {
                        if( (frame.region.originalWidth%2) == 1 )
                            frame.region.originalWidth += 1;
                    }

                    horizontalOffset = 0.5f * frame.region.originalWidth;
                    verticalOffset   = 0.0f;
                    break;

                // This anchor and the top-left default halve neither dimension, so they never
                // round, whatever the mask.
                case BOTTOM_LEFT:
                    horizontalOffset = 0.0f;
                    verticalOffset   = 0.0f;
                    break;

                case CENTRE_LEFT:
                    if(scale) {
                        if( (frame.region.originalHeight%2) == 1 )
                            frame.region.originalHeight += 1;
                    }

                    horizontalOffset = 0.0f;
                    verticalOffset   = 0.5f * frame.region.originalHeight;
                    break;

                case CENTRE_RIGHT:
                    if(scale) {
                        if( (frame.region.originalHeight%2) == 1 )
                            frame.region.originalHeight += 1;
                    }

                    horizontalOffset = frame.region.originalWidth;
                    verticalOffset   = 0.5f * frame.region.originalHeight;
                    break;

                case CENTRE:
                    if(scale) {
                        if( (frame.region.originalWidth%2) == 1 )
                            frame.region.originalWidth += 1;

                        if( (frame.region.originalHeight%2) == 1 )
                            frame.region.originalHeight += 1;
                    }

                    horizontalOffset = 0.5f * frame.region.originalWidth;
                    verticalOffset   = 0.5f * frame.region.originalHeight;
                    break;

                default: verticalOffset = frame.region.originalHeight; // TOP_LEFT: the origin at the top.
                    break;
            }

            Rectangle bounds = frame.bounds;
            Rectangle offsetBounds = frame.offsetBounds;

            // bounds spans the full untrimmed frame, while offsetBounds covers only the packed
            // pixels, placed by libGDX's trim data offsetX, offsetY, packedWidth and packedHeight.
            bounds.setBoundsCorner( 0, 0,
                                   frame.region.originalWidth,
                                   frame.region.originalHeight
          );
          offsetBounds.setBoundsCorner( frame.region.offsetX,
                                       frame.region.offsetY,
                                       frame.region.packedWidth,
                                       frame.region.packedHeight
          );
          // Both rectangles shift by the same anchor offset, so the packed area keeps its place
          // inside the full frame; a rounded 'C' frame of 32 by 20 moves by 16 and 10.
          bounds.offset(-horizontalOffset, -verticalOffset);
          offsetBounds.offset(-horizontalOffset, -verticalOffset);
          // Scaling comes after the shift, so every offset above is worked out in unscaled atlas
          // pixels.
          bounds.scaleCorner(ImageAsset.atlasScale);
          offsetBounds.scaleCorner(ImageAsset.atlasScale);
      }
      return;
    }
}
