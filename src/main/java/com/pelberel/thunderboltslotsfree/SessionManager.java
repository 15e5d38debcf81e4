/*
 * Keeps the product ID chosen for purchase in a static field and hands out one shared instance,
 * created lazily under a lock. clone always throws, so no second copy can be made by cloning.
 */
package com.pelberel.thunderboltslotsfree;

public class SessionManager {

	private static String SKUToBePurchased;
	
	public static String getSKUToBePurchased(){
		return SKUToBePurchased;
	}
	
	public static void setSKUToBePurchased(String sku){
		SKUToBePurchased = sku;
	}
	
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public static synchronized SessionManager getSingletonObject(){
            if (singletonObject == null){
                    singletonObject = new SessionManager();
            }
            return singletonObject;
    }

    private static SessionManager singletonObject;
}
