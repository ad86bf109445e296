// Stand-in for com.litesuits.orm.db.enums.AssignType (LiteOrm): who assigns the primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The app sets the key value itself before insert. */
    BY_MYSELF,
    /** The database assigns an auto-increment key on insert. */
    AUTO_INCREMENT
}
