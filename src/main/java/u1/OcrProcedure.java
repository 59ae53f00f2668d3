/*
 * Procedure registered as OCR_SDK_PROCEDURE, which is also its alias and key. Through
 * BaseProcedure its code and result reports go to events "12" and "11".
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "OCR_SDK_PROCEDURE")
public class OcrProcedure extends BaseProcedure {
    @Override
    public String getName() {
        return "ocr";
    }

    @Override
    public String getCodeEventName() {
        return "12";
    }

    @Override
    public String getAlias() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getResultEventName() {
        return "11";
    }

    @Override
    public String getKey() {
        return "OCR_SDK_PROCEDURE";
    }
}
