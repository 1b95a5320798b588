package com.zalmefen.connect.models;

import java.util.ArrayList;

/**
 * A home section: its identifier (an EnumHomeScreenConstants text) and its tiles.
 */
public class ModelHomeSectionItem {
    private String identifier;
    private ArrayList<ModelHomeSectionTileItem> tiles;

    public String getIdentifier() {
        return identifier;
    }

    public ArrayList<ModelHomeSectionTileItem> getTiles() {
        return tiles;
    }
}
