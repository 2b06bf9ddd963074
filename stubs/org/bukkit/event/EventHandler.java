package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Bukkit API's event handler mark. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
