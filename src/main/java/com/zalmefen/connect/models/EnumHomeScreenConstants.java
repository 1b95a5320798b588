/*
 * Names home screen section kinds; each constant pairs a text key from its own toString() with an
 * integer from toInteger(), and the integers skip declaration order: COVER, declared first, holds
 * 4.
 */
package com.zalmefen.connect.models;

public enum EnumHomeScreenConstants {
    COVER(4){
        public String toString(){
            return "main_cover";
        }
    },
    CATEGORIES(3){
        public String toString(){
            return "categories";
        }
    },
    FEATURED(5){
        public String toString(){
            return "featured_sections";
        }
    },
    MESSAGING(6){
        public String toString(){
            return "messaging_tile";
        }
    },
    WALLET(9){
        public String toString(){
            return "wallet_tile";
        }
    },
    SAVINGS(7){
        public String toString(){
            return "savings_tile";
        }
    },
    FREEMIUM(8){
        public String toString(){
            return "freemium";
        }
    };

    /**
     * Set once by the constructor; nothing here maps an integer back to a constant.
     */
    private int constantValue;
    public int toInteger(){
        return constantValue;
    }
    EnumHomeScreenConstants(int value){
        constantValue=value;
    }


}
