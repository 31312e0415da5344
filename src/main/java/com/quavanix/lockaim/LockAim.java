/*
 * Holds one static SLF4J logger named after this class.
 */
package com.quavanix.lockaim;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LockAim {
    public static final Logger LOGGER = LoggerFactory.getLogger(LockAim.class);
}
