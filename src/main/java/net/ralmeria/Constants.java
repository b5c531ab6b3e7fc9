/*
 * Shared identifiers: the mod id used in annotations, a display name, and a logger named after it.
 */
package net.ralmeria;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "actor";
    public static final String MOD_NAME = "Actor";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

}
