package game.activity;

import app.util.Pool;

// Creates new entries for ActivityEntry's pool.
public final class ActivityEntryFactory
		implements Pool.Factory<ActivityEntry>
{
	public ActivityEntryFactory() {}

	/**
	 * Used by schedule only when the pool holds no recycled entries.
	 */
	@Override
	public ActivityEntry create() {
		return new ActivityEntry();
	}
}
