// Stand-in for the host (the mekaf add-on): its kinds of factory, as far as the machines here use them.
package com.jerry.mekaf.common.content.blocktype;

public enum AdvancedFactoryType implements IAdvancedFactoryType {
    DISSOLVING
}
