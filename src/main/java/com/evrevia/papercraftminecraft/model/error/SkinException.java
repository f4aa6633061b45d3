/*
 * Checked exception that SkinModel's constructor throws for a null or wrongly sized bitmap.
 */
package com.evrevia.papercraftminecraft.model.error;

public class SkinException extends Exception {

    public SkinException(){
        super();
    }

    public SkinException(String message){
        super(message);
    }
}
