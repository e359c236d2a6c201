package pe.com.dorravio.bean

import android.net.Uri
import pe.com.dorravio.NexusCoreBean

/**
 * Text fields start as empty strings, not null, while lightColor and sound start as null and
 * importance at 0. Callers detect unset values by these defaults.
 */
@NexusCoreBean
class BeanChannel {

    //*****************************************************************************************************************
    //                                          ATRIBUTOS PRINCIPAIS
    //*****************************************************************************************************************
    /** ID para uso no controle dos canais.*/
    var idChannel: String? = ""

    /** Nome de identificação do canal. */
    var nameChannel: String? = ""

    /** Descrição do canal. */
    var descriptionChannel: String? = ""

    /** Importância da canal. */
    var importance = 0

    /** Canal secreto. */
    var isSecret = false

    /** Cor da luz do canal. */
    var lightColor: Int? = null

    /** Silencia o canal. */
    var silent = false

    /** O som que será reproduzido pela a canal */
    var sound: Uri? = null

    /** Habilita vibração no canal. */
    var vibration = false
}
