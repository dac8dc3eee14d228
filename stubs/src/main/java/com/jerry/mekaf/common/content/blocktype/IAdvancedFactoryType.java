// Stand-in for the host (the mekaf add-on): a kind of its factories.
package com.jerry.mekaf.common.content.blocktype;

public interface IAdvancedFactoryType {}
