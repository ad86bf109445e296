/*
 * Persists daily-sign items through LiteOrm, keyed by each item's date name. saveOrUpdate first
 * looks the date up with queryBySignDate, then updates the stored row or inserts a new one, and
 * only the first row for a date is ever read back. Both methods get the ORM from the OrmDbHandler
 * singleton on every call and quietly do nothing when it has none; database errors are printed and
 * swallowed, never thrown.
 */
package app.tracking;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

import java.util.ArrayList;

public final class DailySignDao {
	public static final DailySignDao INSTANCE = new DailySignDao();

	private DailySignDao() {
	}

	public static final void saveOrUpdate(CPDailySignItem cPDailySignItem) {
		if (cPDailySignItem == null) {
			return;
		}
		// A null date name makes the lookup return null, so such an item always takes the insert
		// path.
		CPDailySignItem storedItem = queryBySignDate(cPDailySignItem.getDateName());
		try {
			if (storedItem != null) {
				// Keep flags that were already set on the stored row
				if (storedItem.isHasAutoShow()) {
					// Only a stored true is carried over: stored hasAutoShow true with incoming
					// false saves true, while a stored false leaves the incoming value as it is;
					// hasDoubleEnergy works the same way.
					cPDailySignItem.setHasAutoShow(storedItem.isHasAutoShow());
				}
				if (storedItem.isHasDoubleEnergy()) {
					cPDailySignItem.setHasDoubleEnergy(storedItem.isHasDoubleEnergy());
				}
				OrmDbHandler ormDbHandler = OrmDbHandler.getInstance();
				Checks.checkExpressionValue(ormDbHandler, "OrmDbHandler.getInstance()");
				LiteOrm liteOrmOrm = ormDbHandler.getOrm();
				if (liteOrmOrm != null) {
					liteOrmOrm.update(cPDailySignItem);
				}
			} else {
				OrmDbHandler ormDbHandler2 = OrmDbHandler.getInstance();
				Checks.checkExpressionValue(ormDbHandler2, "OrmDbHandler.getInstance()");
				LiteOrm liteOrmOrm2 = ormDbHandler2.getOrm();
				if (liteOrmOrm2 != null) {
					liteOrmOrm2.insert(cPDailySignItem);
				}
			}
		} catch (Exception e) {
			// The method is void, so a failed write is invisible to the caller.
			e.printStackTrace();
		}
	}

	public static final CPDailySignItem findItemByDate(String date) { return queryBySignDate(date); }

	/**
	 * Returns the first row whose date_name column equals str, or null when str is null, the ORM
	 * is missing, nothing matches or the query throws.
	 */
	public static final CPDailySignItem queryBySignDate(String str) {
		ArrayList arrayListQuery = null;
		CPDailySignItem cPDailySignItem = null;
		if (str != null) {
			try {
				QueryBuilder queryBuilderWhereEquals = new QueryBuilder(CPDailySignItem.class).whereEquals("date_name", str);
				Checks.checkExpressionValue(queryBuilderWhereEquals, "QueryBuilder(CPDailySign…ls(\"sign_date\", signDate)");
				OrmDbHandler ormDbHandler = OrmDbHandler.getInstance();
				Checks.checkExpressionValue(ormDbHandler, "OrmDbHandler.getInstance()");
				LiteOrm liteOrmOrm = ormDbHandler.getOrm();
				if (liteOrmOrm != null) {
					arrayListQuery = liteOrmOrm.query(queryBuilderWhereEquals);
				}
				if (arrayListQuery != null && arrayListQuery.size() > 0) {
					cPDailySignItem = (CPDailySignItem) arrayListQuery.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cPDailySignItem;
	}
}
