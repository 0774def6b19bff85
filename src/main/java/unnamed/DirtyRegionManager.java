/*
 * Keeps one shared instance that repaints menu elements onto a Drawer only where they changed.
 * Elements are registered into a priority-ordered set and queued when they change. flush then
 * turns each queued element's old and new areas into dirty rectangles and adds the whole bounds of
 * overlapping locked or scaled elements. It merges overlapping rectangles, clears them on the
 * surface and repaints the registered elements clipped to them. setSurface must be called before
 * the first flush, and the instance lock guards register, unregister and flush.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class DirtyRegionManager
{
	/**
	 * Elements queued since the last flush.
	 */
	private ArrayList items = new ArrayList ();
	/**
	 * Rectangles to clear and repaint during the current flush; emptied when it ends.
	 */
	private ArrayList dirtyRects = new ArrayList ();
	/**
	 * Registered elements, kept in the comparator's order, which sets the painting order in
	 * paintItems.
	 */
	private TreeSet orderedItems =
		new TreeSet (new EventPriorityComparator ());
	private Drawer surface;

	private static DirtyRegionManager instance = null;

	public static DirtyRegionManager getInstance ()
	{
		if (instance == null)
		{
			instance = new DirtyRegionManager ();
		}

		return instance;
	}

	private DirtyRegionManager () {}

	public void register (MenuElement item)
	{
		synchronized (this)
		{
			item.setActive (true);
			orderedItems.add (item);
		}
	}

	public void unregister (MenuElement item)
	{
		synchronized (this)
		{
			item.setActive (false);
			orderedItems.remove (item);
		}
	}

	public void setSurface (Drawer surface)
	{
		this.surface = surface;
	}

	public void queue (MenuElement item)
	{
		// Not synchronized, unlike register, unregister and flush.
		items.add (item);
	}

	public void flush ()
	{
		synchronized (this)
		{
			// The steps must run in this order, because each one reads the rectangles or update
			// flags left by the one before.
			surface.beginDraw ();
			gatherDirty ();
			collectDirty ();
			mergeRects ();
			paintDirty ();
			paintItems ();
			surface.endDraw ();
			dirtyRects.clear ();
			items.clear ();
		}
	}

	private boolean collectDirty ()
	{
		boolean found = false;

		// dirtyRects grows during this loop, so an element later in the order is also tested
		// against bounds added by earlier ones.
		for (Iterator i = orderedItems.iterator (); i.hasNext (); )
		{
			MenuElement item = (MenuElement) i.next ();

			// Only locked or scaled elements are promoted to a repaint of their full bounds; the
			// others are painted piece by piece in paintItem.
			if (item.isVisible () &&
				! item.isUpdateQueued () &&
				(item.isLocked () || (item.getEffectiveState ().getScale () != 1.0F)) &&
				overlapsDirty (item))
			{
				found = true;
				item.setUpdateQueued (true);
				dirtyRects.add (item.getBounds ());
			}
		}

		return found;
	}

	private void paintDirty ()
	{
		for (int i = 0; i < dirtyRects.size (); i ++)
		{
			Rectangle dirty = (Rectangle) dirtyRects.get (i);

			surface.clearRect (dirty);
			surface.invalidate (dirty);
		}
	}

	/**
	 * Repeatedly merges intersecting dirty rectangles until none overlap.
	 */
	private void mergeRects ()
	{
		// Example: with [A, B, C] where B overlaps A, both are removed (removing index i shifts B
		// to j - 1) and their union is appended, giving [C, A∪B]; setting i to -1 restarts the
		// scan at zero after the increment. Rectangles that only touch at an edge do not intersect
		// and stay separate.
		for (int i = 0; i < dirtyRects.size () - 1; i ++)
		{
			Rectangle r1 = (Rectangle) dirtyRects.get (i);

			for (int j = i + 1; j < dirtyRects.size (); j ++)
			{
				Rectangle r2 = (Rectangle) dirtyRects.get (j);

				if (r2.intersects (r1))
				{
					Rectangle r = r2.union (r1);

					dirtyRects.remove (i);
					dirtyRects.remove (j - 1);
					dirtyRects.add (r);
					i = -1;
					break;
				}
			}
		}
	}

	private void paintItems ()
	{
		for (Iterator i = orderedItems.iterator (); i.hasNext (); )
		{
			MenuElement item = (MenuElement) i.next ();

			if (! item.getEffectiveState ().isVisible ())
			{
				continue;
			}

			// Elements flagged in collectDirty repaint their whole bounds; the others repaint only
			// where they overlap dirty rectangles.
			if (item.isUpdateQueued ())
			{
				surface.setClip (item.getBounds ());
				item.paint (surface.getGraphics ());
				surface.setClip (null);
				item.setUpdateQueued (false);
			} else 
			{
				paintItem (item);
			}
		}
	}

	private void paintItem (MenuElement item)
	{
		// An element that touches no dirty rectangle gets an empty list and is not painted.
		ArrayList intersections = intersectionsOf (item);

		for (int j = 0; j < intersections.size (); j ++)
		{
			Rectangle rect = (Rectangle) intersections.get (j);

			surface.setClip (rect);
			item.paint (surface.getGraphics ());
			surface.setClip (null);
		}

		item.setUpdateQueued (false);
	}

	private ArrayList intersectionsOf (MenuElement item)
	{
		ArrayList list = new ArrayList ();

		for (int i = 0; i < dirtyRects.size (); i ++)
		{
			Rectangle dirty = (Rectangle) dirtyRects.get (i);
			Rectangle bounds = item.getBounds ();

			if (bounds.intersects (dirty))
			{
				list.add (bounds.intersection (dirty));
			}
		}

		return list;
	}

	private boolean overlapsDirty (MenuElement item)
	{
		for (int i = 0; i < dirtyRects.size (); i ++)
		{
			Rectangle dirty = (Rectangle) dirtyRects.get (i);
			if (item.getBounds ().intersects (dirty))
			{
				return true;
			}
		}

		return false;
	}

	private void addRegion (ArrayList list, Rectangle rect)
	{
		for (int i = 0; i < list.size (); i ++)
		{
			boolean check = false;
			Rectangle r = (Rectangle) list.get (i);

			if (rect.contains (r))
			{
				check = true;
			} else if (r.contains (rect))
			{
				check = true;
			} else if (rect.intersects (r))
			{
				list.addAll (LayoutHelper.splitRectangles (rect, r));
				check = true;
			}

			if (check)
			{
				return;
			}
		}

		list.add (rect);
	}

	private void gatherDirty ()
	{
		for (int i = 0; i < items.size (); i ++)
		{
			MenuElement item = (MenuElement) items.get (i);
			Rectangle bounds = item.getBounds ();
			Rectangle clipRect = item.getClipRect ();

			// Storing the current bounds as the clip rect lets the next flush know where the
			// element was drawn.
			item.setClipRect (bounds);

			if (clipRect != null)
			{
				// Example: an old clip (0,0,10,10) and new bounds (5,5,10,10) overlap, giving one
				// rectangle (0,0,15,15); with new bounds (20,0,10,10) the old clip and the bounds
				// are added as two rectangles.
				if (bounds == null ||
					(! clipRect.intersects (bounds)))
				{
					dirtyRects.add (clipRect);
				} else 
				{
					bounds = clipRect.union (bounds);
				}
			}

			if (bounds != null)
			{
				dirtyRects.add (bounds);
			}
		}
	}
}
