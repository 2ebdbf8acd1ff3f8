/*
 * Holds one int id, assigned in the static block rather than inline.
 */
package app.dorreto.resources;

public final class ArrayRes { 
public static final int array_tab_text_on_photo;
static 
{
array_tab_text_on_photo = 0x7f030002;
}

}
