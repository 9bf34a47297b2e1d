package game.activity;

import app.graphics.SceneNode;
import app.touch.GestureTracker;
import app.util.Pool;
import app.util.Typography;

public class ActivityEntry
{
	/**
	 * Head of a single list holding every clock's entries, kept in ascending time order.
	 */
	public static ActivityEntry             head   = null;
	public static Pool.Factory<ActivityEntry> factory = new ActivityEntryFactory();
	public static Pool<ActivityEntry>       pool   = new Pool<ActivityEntry>(factory, 50);

	public ActivityType        activity = null;
	public float               time     = 0;
	public SceneNode clock    = null;
	public ActivityEntry       previous = null;
	public ActivityEntry       next     = null;

	public ActivityEntry() {}

	/**
	 * Unlinks this entry and returns it to the pool.
	 *
	 * @return The entry's next link, which unlinking has cleared.
	 */
	public final ActivityEntry recycle() {
		this.unlink();
		pool.items.add(this);
		return this.next;
	}

	public static void schedule(
			ActivityType _type,
			float        _time,
			SceneNode   _clock
	) {
		/*
		  Unless the clock is updated or this is an AWAKEN entry, delay the
		  entry by the time left until the clock's pending AWAKEN entry.
		*/
		if((_clock.updated) || (_type == ActivityType.AWAKEN)) {
			;
		}
		else {
			ActivityEntry entry;

			if(null != (entry = findFirstForActivity(null, ActivityType.AWAKEN, _clock))) {
				// Stored times are absolute, so subtracting pauseTime gives the time left. For
				// example, AWAKEN at 5.0 with pauseTime 3.0 and a delay of 0.5 gives a delay of
				// 2.5.
				_time += (entry.time - (float) Typography.pauseTime);
			}
		}

		// Take an entry from the pool, or create one if the pool is empty ...
		final ActivityEntry item;
		if(pool.items.size() == 0)
			item = pool.factory.create();
		else
			item = pool.items.remove(pool.items.size() - 1);

		item.activity = _type;
		// Times are stored absolute, so entries scheduled with different delays stay comparable.
		item.time     = (float) Typography.pauseTime + _time;
		item.clock    = _clock;

		item.previous = null;
		item.next     = null;

		// Insert in time order, after entries with an equal or earlier time.
		final float time = item.time;
		{
			ActivityEntry cur = null;
			ActivityEntry prev = null;

			// Stopping at the first later entry keeps entries with equal times in the order they
			// were scheduled.
			while(
					(null != (cur = (null == prev) ? head : prev.next)) &&
							(cur.time <= time)
					)
				prev = cur;
			item.previous = prev;
		}

		if(null == item.previous) {
			item.next = head;
			head      = item;
		}
		else {
			item.next = item.previous.next;
			item.previous.next = item;
		}

		if(null != item.next)
			item.next.previous = item;

		// Activities (as opposed to micro acts) also extend the gesture tracker.
		if(item.activity.ordinal() > ActivityType._ACTIVITIES_BEGIN_.ordinal()) {
			// Uses the relative delay, including any AWAKEN shift, not the absolute time.
			final float delta = _time + 0.01f;
			GestureTracker.blockInputFor(delta);
		}
	}

	/**
	 * Returns the first entry after the given one (from head when null) that belongs to this
	 * clock, or null if there is none.
	 */
	public static ActivityEntry findFirstForClock(final ActivityEntry entry, final SceneNode clock) {
		ActivityEntry thisEntry = entry;
		ActivityEntry nextEntry = null;

		do {
			nextEntry = (null == thisEntry) ? head : thisEntry.next;

			if (null == nextEntry) {
				thisEntry = null;
				break;
			}
			thisEntry = nextEntry;
		} while (thisEntry.clock != clock);
		return thisEntry;
	}

    public static ActivityEntry findFirstForActivity(ActivityEntry entry, final ActivityType activity, final SceneNode clock) {
        /*
        Searches after the given entry (from the head when it is null) for the
        first entry that belongs to the given clock and has the given activity.
     */
        while (  (null != (entry = findFirstForClock(entry, clock)))
              && (entry.activity != activity)
    ) ;
        return entry;
    }

	public static boolean isActivity(final ActivityType activityType) {
		return (activityType.ordinal() > ActivityType._ACTIVITIES_BEGIN_.ordinal());
	}

	public static boolean isSavepointActivity(final ActivityType activityType) {
		return (activityType.ordinal() > ActivityType._SAVEPOINT_ACTIVITIES_BEGIN_.ordinal());
	}

    public final void unlink() {
        // Among linked entries only head has a null previous link, so this detects an entry that
        // is not in the list.
        if ((head != this) && (null == this.previous)) {
            ; // do nothing
        } else {
            if (null == this.previous) {
                head = this.next;
            } else {
                this.previous.next = this.next;
            }
            if (null != this.next) {
                this.next.previous = this.previous;
            }
            this.next = null;
            this.previous = null;
        }
    }
}
