/*
 * Filters text typed into the ID number field. The whole insertion is dropped, by returning "", if
 * any character is outside IdNumberInput.ALLOWED_CHARS. It is also dropped if an x or X arrives
 * while the field holds fewer than 17 characters. Returning null keeps the input unchanged.
 */
package li.xue.verify;

import android.text.InputFilter;
import android.text.Spanned;

final class DigitInputFilter implements InputFilter{

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for(int i=0;i<source.toString().length();i++){
            if(!IdNumberInput.ALLOWED_CHARS.contains(String.valueOf(source.charAt(i)))) {
                return "";
            }else{
                if(IdNumberInput.inputView != null){
                    String curText = IdNumberInput.inputView.getText().toString();
                    // X is accepted only as the 18th character: with 16 characters already typed,
                    // "X" is rejected; with 17 it is kept.
                    if(curText.length() < 17
                            && (("x".equals(String.valueOf(source.charAt(i)))) ||
                            ("X".equals(String.valueOf(source.charAt(i)))))){
                        return "";
                    }
                }
            }
        }
        return null;
    }
}
