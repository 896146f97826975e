/*
 * Runs at every process start as the Android Application subclass and uses two flags kept in
 * SharedPreferences through UserPrefs to choose which one-time data setup to perform. On a first
 * launch it seeds a checklist of header and item entries for one of three languages into
 * TopicRepository. It then registers the auto-categorization keywords, loads the names list from a
 * raw resource and records both flags. On a later launch where the keyword flag is missing, it
 * records that flag and registers only the keywords. On every other launch it asks the repository
 * to delete inactive entries.
 */
package com.ixbenex.apps.list.todo.ixritor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import language.Language;
import app.topics.TopicRepository;

/**
 * Android creates this object once per process before any activity, so onCreate below runs on
 * every cold start, not only after install.
 */
public class App extends Application {
    /**
     * Assigned only in onCreate and then wrapped by UserPrefs; nothing else in this class reads
     * it.
     */
    SharedPreferences prefs;
    /**
     * Static, so each onCreate replaces it. The same instance is passed explicitly into
     * seedDefaultItems, whose parameter of the same name shadows this field.
     */
    private static UserPrefs dataStore;

    /**
     * Builds the first-launch data set. Language.language picks one hard-coded list by
     * case-sensitive string equality, and the keyword and names steps run afterwards whichever
     * list, if any, was chosen. The two flags are written only at the very end, after every step
     * has returned.
     */
    private void seedDefaultItems(final TopicRepository topicRepo, final UserPrefs dataStore) {
        Log.i("xbaby", "Executand o método autoSave no primeiro acesso");

        // Logging the value before branching shows why a launch seeded no topics when the code
        // matched none of the three branches.
        Log.i("xbaby", "Idioma do autoSave: " + Language.language);
        // Each restoreTopic call passes an int, a quoted number, three ints and two strings. In
        // every list, header entries have 0 as the third argument and 1 as the fourth. Item
        // entries have 0 and 0 there and reuse a header's first argument as their third. Each
        // header's fifth argument equals the number of entries pointing at it. For example,
        // "Vestuário" has 17: items 2–13 plus 65–69.
        if (Language.language.equals("pt")) {
            // The quoted "1" here matches the group number of the clothing words in
            // registerCategoryKeywords. Likewise, "8", "7", "6", "10" and "2" on the other
            // Portuguese headers match the transport, room, mother, bath and food groups.
            topicRepo.restoreTopic(1,"1",0,1,17,"Vestuário","Toda roupa deve ser de algodão e lavadas com sabão neutro ou de côco.");
            topicRepo.restoreTopic(2,"0",1,0,0,"Body Manga Longa (Média 6)","");

            topicRepo.restoreTopic(3,"0",1,0,0,"Body Manda Curta (Média 6)","");
            topicRepo.restoreTopic(4,"0",1,0,0,"Macacão Longo (Média 6)","");
            topicRepo.restoreTopic(5,"0",1,0,0,"Macacão Curto","");

            topicRepo.restoreTopic(6,"0",1,0,0,"Blusa Manga Longa","");
            topicRepo.restoreTopic(7,"0",1,0,0,"Calça Moletom","");
            topicRepo.restoreTopic(8,"0",1,0,0,"Calça Pijama","");

            topicRepo.restoreTopic(9,"0",1,0,0,"Calça P","");
            topicRepo.restoreTopic(10,"0",1,0,0,"Calça M","");
            topicRepo.restoreTopic(11,"0",1,0,0,"Camiseta","");

            topicRepo.restoreTopic(12,"0",1,0,0,"Tênis","");
            topicRepo.restoreTopic(13,"0",1,0,0,"Babador Bandana","");
            // Headers need not come first in the list. This one is declared after twelve items of
            // header 1, and its own six children include entry 300 at the end.
            topicRepo.restoreTopic(14,"8",0,1,6,"Transporte","Cuidado com o bebê durante o transporte.");

            topicRepo.restoreTopic(15,"0",14,0,0,"Travesseiro para Carrinho","");
            topicRepo.restoreTopic(16,"0",14,0,0,"Carrinho do Bebê","");
            topicRepo.restoreTopic(17,"0",14,0,0,"Trocador Fralda Portátil","");

            topicRepo.restoreTopic(18,"0",14,0,0,"Bolsa Maternidade","");
            topicRepo.restoreTopic(19,"0",14,0,0,"Bebê Conforto","");
            // Count 11 is made up of items 21–29 plus the later entries 64 and 70, which attach to
            // this header out of sequence.
            topicRepo.restoreTopic(20,"7",0,1,11,"Quarto do Bebê","Cuidados com o bebê na hora de dormir.");

            topicRepo.restoreTopic(21,"0",20,0,0,"Travesseiro Antissufocante","");
            topicRepo.restoreTopic(22,"0",20,0,0,"Mosquiteiro","");
            topicRepo.restoreTopic(23,"0",20,0,0,"Edredom","");
            topicRepo.restoreTopic(24,"0",20,0,0,"Cobertor","");
            topicRepo.restoreTopic(25,"0",20,0,0,"Fronha","");
            topicRepo.restoreTopic(26,"0",20,0,0,"Lençol","");
            topicRepo.restoreTopic(27,"0",20,0,0,"Protetor de Colchão","");
            topicRepo.restoreTopic(28,"0",20,0,0,"Colchão para o Berço","");
            topicRepo.restoreTopic(29,"0",20,0,0,"Berço","");
            topicRepo.restoreTopic(30,"6",0,1,8,"Coisas para a Mamãe","Roupas e acessórios para a mãe.");

            topicRepo.restoreTopic(31,"0",30,0,0,"Álcool Gel","");
            topicRepo.restoreTopic(32,"0",30,0,0,"Absorventes pós-parto","");
            topicRepo.restoreTopic(33,"0",30,0,0,"Calcinha pós-parto","");
            topicRepo.restoreTopic(34,"0",30,0,0,"Camisola Amamentação","");
            topicRepo.restoreTopic(35,"0",30,0,0,"Sutiã para Amamentação","");
            topicRepo.restoreTopic(36,"0",30,0,0,"Almofada para Amamentação","");
            topicRepo.restoreTopic(37,"0",30,0,0,"Concha Coletora","");
            topicRepo.restoreTopic(38,"0",30,0,0,"Extrator de Leite","");
            // Count 15 is made up of items 40–53 plus entry 71 near the end of the list.
            topicRepo.restoreTopic(39,"10",0,1,15,"Banho e Higiene","Sabonete líquido, pomada contra assadura, entre outros itens de higiene que sugerimos e que são muito importantes.");

            topicRepo.restoreTopic(40,"0",39,0,0,"Almofada para Banho","");
            topicRepo.restoreTopic(41,"0",39,0,0,"Banheira","");
            topicRepo.restoreTopic(42,"0",39,0,0,"Pomada contra Assadura","");
            topicRepo.restoreTopic(43,"0",39,0,0,"Cotonetes","");
            topicRepo.restoreTopic(44,"0",39,0,0,"Sabonete Líquido Neutro","");
            topicRepo.restoreTopic(45,"0",39,0,0,"Shampoo Neutro","");
            topicRepo.restoreTopic(46,"0",39,0,0,"Sugador Nasal","");
            topicRepo.restoreTopic(47,"0",39,0,0,"Toalha de Banho","");
            topicRepo.restoreTopic(48,"0",39,0,0,"Pente","");
            topicRepo.restoreTopic(49,"0",39,0,0,"Escova","");
            topicRepo.restoreTopic(50,"0",39,0,0,"Lenços Umedecidos","");
            topicRepo.restoreTopic(51,"0",39,0,0,"Fralda G (Média 1500)","");
            topicRepo.restoreTopic(52,"0",39,0,0,"Fralda M (Média 1080)","");
            topicRepo.restoreTopic(53,"0",39,0,0,"Fralda P (Média 480)","");
            topicRepo.restoreTopic(54,"2",0,1,9,"Acessórios e Alimentação","Fique de olho nos cuidados com a alimentação do bebê. Confira as sugestões desta lista.");

            topicRepo.restoreTopic(55,"0",54,0,0,"Mamadeira 70ml","");
            topicRepo.restoreTopic(56,"0",54,0,0,"Mamadeira 160ml","");
            topicRepo.restoreTopic(57,"0",54,0,0,"Mamadeira 260ml","");
            topicRepo.restoreTopic(58,"0",54,0,0,"Chupeta (0 a meses)","");
            topicRepo.restoreTopic(59,"0",54,0,0,"Talheres de Silicone","");
            topicRepo.restoreTopic(60,"0",54,0,0,"Cadeira Alimentação","");
            topicRepo.restoreTopic(61,"0",54,0,0,"Mordedor","");
            topicRepo.restoreTopic(62,"0",54,0,0,"Babador (Média 6)","");
            topicRepo.restoreTopic(63,"0",54,0,0,"Bebê Conforto","");
            // These trailing entries attach to headers declared much earlier (20, 1, 39). So an
            // item's position in the list does not decide its header; only the third argument
            // does.
            topicRepo.restoreTopic(64,"0",20,0,0,"Abajur","");
            topicRepo.restoreTopic(65,"0",1,0,0,"Mijões ou Culotes (Média 6)","");
            topicRepo.restoreTopic(66,"0",1,0,0,"2 Casacos de Lã","");
            topicRepo.restoreTopic(67,"0",1,0,0,"6 Pares de Meia","");
            topicRepo.restoreTopic(68,"0",1,0,0,"2 toucas","");
            topicRepo.restoreTopic(69,"0",1,0,0,"4 Pares de Sapatinhos","");
            topicRepo.restoreTopic(70,"0",20,0,0,"2 Protetores de Berço","");
            topicRepo.restoreTopic(71,"0",39,0,0,"Cortador de Unha","");
            // The last item of each language list uses 300 as its first argument instead of
            // continuing the sequence. Here it is the sixth child counted by header 14.
            topicRepo.restoreTopic(300,"0",14,0,0,"3 Lençois para o Carrinho","");
        }else {
            // With no final else after the "en" branch, a code other than "pt", "es" or "en" seeds
            // no topic entries. Keywords and names are still loaded and both flags are still set,
            // so that case is not retried on a later launch.
            if (Language.language.equals("es")) {
                // Unlike the Portuguese list, the Spanish one declares all seven headers (ids 1–7)
                // before any item. Their counts still match: 18 for items 8–25, 2 for items 26–27,
                // and so on.
                topicRepo.restoreTopic(1, "9", 0, 1, 18, "Para el hospital", "Tu bebé está a la vuelta de la esquina. Esta es una lista de todo lo que necesitará cuando vaya al hospital. ¡Prepara tu canastilla!");
                // The quoted "3" ties this header to the care group in registerCategoryKeywords,
                // and "9" on the header above ties that one to the hospital group.
                topicRepo.restoreTopic(2, "3", 0, 1, 2, "Seguridad para tu bebé", "Una lista de artículos para evitar los peligros. Pero recuerda: ni el aparato más sofisticado de la lista puede sustituir la vigilancia atenta de mamá.");
                topicRepo.restoreTopic(3, "7", 0, 1, 9, "Para la habitación del bebé", "Una lista de artículos para hacer el espacio del bebé acogedor y agradable.");
                topicRepo.restoreTopic(4, "8", 0, 1, 7, "Para el paseo con tu bebé", "Es muy importante que camine con su bebé, especialmente a partir del segundo mes.");
                topicRepo.restoreTopic(5, "1", 0, 1, 13, "Ropitas", "Una lista de la ropa de tu bebé. Recuerde comprar preferiblemente con telas de algodón.");
                topicRepo.restoreTopic(6, "10", 0, 1, 17, "Para el baño", "El baño es uno de los momentos más especiales para disfrutar con tu bebé.");
                topicRepo.restoreTopic(7, "2", 0, 1, 7, "La alimentación del bebé", "Una lista con accesorios para alimentar a tu bebé.");
                topicRepo.restoreTopic(8, "0", 1, 0, 0, "Un sillita de auto", "");
                topicRepo.restoreTopic(9, "0", 1, 0, 0, "1 botellita de alcohol de 70%", "");
                topicRepo.restoreTopic(10, "0", 1, 0, 0, "Colonia de bebés y peine o cepillo suave", "");
                topicRepo.restoreTopic(11, "0", 1, 0, 0, "1 paquete de toallitas húmedas desechables", "");
                topicRepo.restoreTopic(12, "0", 1, 0, 0, "Cremita para el cambio de pañal", "");
                topicRepo.restoreTopic(13, "0", 1, 0, 0, "2 esponjas suaves para bebé", "");
                topicRepo.restoreTopic(14, "0", 1, 0, 0, "Jabón neutro", "");
                topicRepo.restoreTopic(15, "0", 1, 0, 0, "Aceite o leche limpiadora", "");
                topicRepo.restoreTopic(16, "0", 1, 0, 0, "1 paquete de pañales para recién nacido", "");
                topicRepo.restoreTopic(17, "0", 1, 0, 0, "2 gorros de lana o de algodón", "");
                topicRepo.restoreTopic(18, "0", 1, 0, 0, "Baberos de algodón", "");
                topicRepo.restoreTopic(19, "0", 1, 0, 0, "Calcetines o patucos", "");
                topicRepo.restoreTopic(20, "0", 1, 0, 0, "Peleles", "");
                topicRepo.restoreTopic(21, "0", 1, 0, 0, "Pijamas", "");
                topicRepo.restoreTopic(22, "0", 1, 0, 0, "Jerseys y pantaloncitos", "");
                topicRepo.restoreTopic(23, "0", 1, 0, 0, "Bodies de algodón", "");
                topicRepo.restoreTopic(24, "0", 1, 0, 0, "Ranitas", "");
                topicRepo.restoreTopic(25, "0", 1, 0, 0, "Camisetas de batista y de algodón", "");
                topicRepo.restoreTopic(26, "0", 2, 0, 0, "Lamparita para la noche o una lámpara de enchufe", "");
                topicRepo.restoreTopic(27, "0", 2, 0, 0, "Intercomunicador de video y sonido", "");
                topicRepo.restoreTopic(28, "0", 3, 0, 0, "Decoración sencilla y de colores claros", "");
                topicRepo.restoreTopic(29, "0", 3, 0, 0, "Papelera", "");
                topicRepo.restoreTopic(30, "0", 3, 0, 0, "Aparador o cómoda de preferencia que pueda funcionar como cambiador", "");
                topicRepo.restoreTopic(31, "0", 3, 0, 0, "Porta-pañales", "");
                topicRepo.restoreTopic(32, "0", 3, 0, 0, "Mueble o mesa para cambiar", "");
                topicRepo.restoreTopic(33, "0", 3, 0, 0, "Cuna portátil", "");
                topicRepo.restoreTopic(34, "0", 3, 0, 0, "Un móvil de colores y alegre para colgar encima de la cuna", "");
                topicRepo.restoreTopic(35, "0", 3, 0, 0, "Moisés y colchón", "");
                topicRepo.restoreTopic(36, "0", 3, 0, 0, "Cuna y colchón", "");
                topicRepo.restoreTopic(37, "0", 4, 0, 0, "Chupetes", "");
                topicRepo.restoreTopic(38, "0", 4, 0, 0, "Sonajeros y móviles", "");
                topicRepo.restoreTopic(39, "0", 4, 0, 0, "1 saco de dormir", "");
                topicRepo.restoreTopic(40, "0", 4, 0, 0, "Una bolsa para llevar cambios, pañales, etc", "");
                topicRepo.restoreTopic(41, "0", 4, 0, 0, "Paraguas para el cochecito", "");
                topicRepo.restoreTopic(42, "0", 4, 0, 0, "1 cochecito", "");
                topicRepo.restoreTopic(43, "0", 4, 0, 0, "1 moisés", "");
                topicRepo.restoreTopic(44, "0", 5, 0, 0, "1 abrigo", "");
                topicRepo.restoreTopic(45, "0", 5, 0, 0, "4 conjuntos de ropa de paseo", "");
                topicRepo.restoreTopic(46, "0", 5, 0, 0, "4 docenas de pañales para recién nacido", "");
                topicRepo.restoreTopic(47, "0", 5, 0, 0, "6 bodies", "");
                topicRepo.restoreTopic(48, "0", 5, 0, 0, "7 camisetas (100% algodón)", "");
                topicRepo.restoreTopic(49, "0", 5, 0, 0, "3 patucos o zapatitos de punto", "");
                topicRepo.restoreTopic(50, "0", 5, 0, 0, "3 pares de calcetines", "");
                topicRepo.restoreTopic(51, "0", 5, 0, 0, "2 gorros", "");
                topicRepo.restoreTopic(52, "0", 5, 0, 0, "2 pantalones con pies", "");
                topicRepo.restoreTopic(53, "0", 5, 0, 0, "2 suéteres o polares ligeros", "");
                topicRepo.restoreTopic(54, "0", 5, 0, 0, "2 mantas", "");
                topicRepo.restoreTopic(55, "0", 5, 0, 0, "4 pijamitas con pies", "");
                topicRepo.restoreTopic(56, "0", 5, 0, 0, "2 juegos de toallas", "");
                topicRepo.restoreTopic(57, "0", 6, 0, 0, "Una mesa cambiadora", "");
                topicRepo.restoreTopic(58, "0", 6, 0, 0, "Un cambiador", "");
                topicRepo.restoreTopic(59, "0", 6, 0, 0, "Cepillo de seda para el pelo", "");
                topicRepo.restoreTopic(60, "0", 6, 0, 0, "Una bañerita de plástico", "");
                topicRepo.restoreTopic(61, "0", 6, 0, 0, "Tijeras de puntas redondeadas para cortar las uñas", "");
                topicRepo.restoreTopic(62, "0", 6, 0, 0, "Cinta adhesiva", "");
                topicRepo.restoreTopic(63, "0", 6, 0, 0, "Termómetro común", "");
                topicRepo.restoreTopic(64, "0", 6, 0, 0, "Termómetro para el agua", "");
                topicRepo.restoreTopic(65, "0", 6, 0, 0, "Peine y/o cepillo para el pelo", "");
                topicRepo.restoreTopic(66, "0", 6, 0, 0, "Bastoncillos", "");
                topicRepo.restoreTopic(67, "0", 6, 0, 0, "Alcohol (70%)", "");
                topicRepo.restoreTopic(68, "0", 6, 0, 0, "Algodón de bollitas", "");
                topicRepo.restoreTopic(69, "0", 6, 0, 0, "Toallitas húmedas", "");
                topicRepo.restoreTopic(70, "0", 6, 0, 0, "Pomada para la prevención de asaduras", "");
                topicRepo.restoreTopic(71, "0", 6, 0, 0, "Paquetes de pañales para bebés de 3 a 5 Kg", "");
                topicRepo.restoreTopic(72, "0", 6, 0, 0, "Shampoo que no irrite los ojos", "");
                topicRepo.restoreTopic(73, "0", 6, 0, 0, "Jabón neutro", "");
                topicRepo.restoreTopic(74, "0", 7, 0, 0, "Una escobilla para la higiene", "");
                topicRepo.restoreTopic(75, "0", 7, 0, 0, "Un surtido de tetinas", "");
                topicRepo.restoreTopic(76, "0", 7, 0, 0, "Un calienta biberones", "");
                topicRepo.restoreTopic(77, "0", 7, 0, 0, "Un equipo (recipiente y producto); esterilizador", "");
                topicRepo.restoreTopic(78, "0", 7, 0, 0, "6 biberones de cristal o de plástico", "");
                topicRepo.restoreTopic(79, "0", 7, 0, 0, "Leche adecuada a su bebé", "");
                // Entry 300 is the seventh child of header 7, which completes the count of 7 given
                // with items 74–79.
                topicRepo.restoreTopic(300, "0", 7, 0, 0, "12 baberos", "");
            } else if (Language.language.equals("en")) {
                // "Extra" is the only header in any list with "0" as its second argument, a value
                // no keyword group uses. Its count of 16 covers items 5–20.
                topicRepo.restoreTopic(1, "0", 0, 1, 16, "Extra", "This list is not so essential for your Baby’s Layette, but Nice to Have.");
                // The only header in any list with an empty description. Its count of 11 covers
                // items 21–31.
                topicRepo.restoreTopic(2, "3", 0, 1, 11, "Baby Care Layette Items", "");
                // "5" is carried only by this header, matching the diaper keyword group.
                topicRepo.restoreTopic(3, "5", 0, 1, 5, "Diaper Layette Items", "TIP: If your baby layette sounds like a lot to buy you can get many layette items from friends, especially if you have a baby shower.");
                topicRepo.restoreTopic(4, "1", 0, 1, 6, "Clothes and Blankets", "A collection of cute clothing for your newborn child.");
                topicRepo.restoreTopic(5, "0", 1, 0, 0, "Baby memory book", "");
                topicRepo.restoreTopic(6, "0", 1, 0, 0, "Lullaby songs", "");
                topicRepo.restoreTopic(7, "0", 1, 0, 0, "Baby monitor", "");
                topicRepo.restoreTopic(8, "0", 1, 0, 0, "Gripe water", "");
                topicRepo.restoreTopic(9, "0", 1, 0, 0, "Breastfeeding pillow", "");
                topicRepo.restoreTopic(10, "0", 1, 0, 0, "Nipple cream", "");
                topicRepo.restoreTopic(11, "0", 1, 0, 0, "Breast pump", "");
                topicRepo.restoreTopic(12, "0", 1, 0, 0, "Mobile for over the crib", "");
                topicRepo.restoreTopic(13, "0", 1, 0, 0, "Hooded baby bath towels", "");
                topicRepo.restoreTopic(14, "0", 1, 0, 0, "Baby bathtub", "");
                topicRepo.restoreTopic(15, "0", 1, 0, 0, "Baby powder", "");
                topicRepo.restoreTopic(16, "0", 1, 0, 0, "Baby swing or bouncer", "");
                topicRepo.restoreTopic(17, "0", 1, 0, 0, "Car seat cover", "");
                topicRepo.restoreTopic(18, "0", 1, 0, 0, "Babywearing carrier (sling, pouch, or wrap)", "");
                topicRepo.restoreTopic(19, "0", 1, 0, 0, "Stroller", "");
                topicRepo.restoreTopic(20, "0", 1, 0, 0, "Diaper bag", "");
                topicRepo.restoreTopic(21, "0", 2, 0, 0, "5-6 burp cloths", "");
                topicRepo.restoreTopic(22, "0", 2, 0, 0, "Crib/bassinet blankets or quilts", "");
                topicRepo.restoreTopic(23, "0", 2, 0, 0, "2-3 waterproof crib mattress pads", "");
                topicRepo.restoreTopic(24, "0", 2, 0, 0, "2-3 fitted sheets for crib or bassinet", "");
                topicRepo.restoreTopic(25, "0", 2, 0, 0, "Nasal aspirator (snot sucker)", "");
                topicRepo.restoreTopic(26, "0", 2, 0, 0, "Digital thermometer", "");
                topicRepo.restoreTopic(27, "0", 2, 0, 0, "Baby comb and brush", "");
                topicRepo.restoreTopic(28, "0", 2, 0, 0, "Baby nail clippers", "");
                topicRepo.restoreTopic(29, "0", 2, 0, 0, "Baby shampoo", "");
                topicRepo.restoreTopic(30, "0", 2, 0, 0, "3-4 baby wash cloths", "");
                topicRepo.restoreTopic(31, "0", 2, 0, 0, "Baby lotion", "");
                topicRepo.restoreTopic(32, "0", 3, 0, 0, "Diaper rash ointment", "");
                topicRepo.restoreTopic(33, "0", 3, 0, 0, "Baby wipes", "");
                topicRepo.restoreTopic(34, "0", 3, 0, 0, "Cloth diapers", "");
                topicRepo.restoreTopic(35, "0", 3, 0, 0, "4 dozen (48); disposable diapers newborn size", "");
                topicRepo.restoreTopic(36, "0", 3, 0, 0, "Diaper pail and liners", "");
                topicRepo.restoreTopic(37, "0", 4, 0, 0, "2+ hats", "");
                topicRepo.restoreTopic(38, "0", 4, 0, 0, "3-6 pairs socks or booties", "");
                topicRepo.restoreTopic(39, "0", 4, 0, 0, "5-6 sleeping gowns", "");
                topicRepo.restoreTopic(40, "0", 4, 0, 0, "5-7 undershirts that snap at the bottom", "");
                topicRepo.restoreTopic(41, "0", 4, 0, 0, "5-10 one–piece outfits (long- or short-sleeved)", "");
                topicRepo.restoreTopic(300, "0", 4, 0, 0, "4-5 receiving blankets", "");
            }
        }

        //Adicionando as palavras de autocategorização
        Log.i("xbabyx", "Executando categorias no primeiro acesso (INÍCIO)");
        // Runs before the names load and before either flag is set. Because markCategoriesV2Set
        // follows on this path, the keyword-only branch in onCreate is never taken after a first
        // launch, and the words are not added twice.
        registerCategoryKeywords(topicRepo);
        Log.i("xbabyx", "Executando categorias no primeiro acesso (FIM)");
        // Receives the same UserPrefs so it can record its own state. An IOException inside it is
        // logged and swallowed, so the flags below are still written and the file is not read
        // again on later launches.
        loadNames(topicRepo, dataStore);


        // If a runtime exception escapes any earlier step, neither flag is written, and the next
        // launch repeats the whole seeding from the start.
        dataStore.markCategoriesV2Set();
        dataStore.setPutItems();
    }

    /** Loads the names list shipped in res/raw/names.txt: pid, name, sex, meaning, origins. */
    private void loadNames(TopicRepository topicRepo, UserPrefs dataStore) {
        // try-with-resources closes the reader, and with it the raw resource stream, whether the
        // loop ends normally or by an exception. Decoding is fixed to UTF-8, so accented or
        // Cyrillic text does not depend on the device's default charset. InputStreamReader does
        // not strip a byte-order mark, so a BOM at the start of the file would reach the first
        // parseInt.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.names), StandardCharsets.UTF_8))) {
            // readLine strips the line terminator and returns null at end of file. An empty line
            // splits into a one-element array and then fails at row[1].
            for (String line; (line = reader.readLine()) != null; ) {
                // String.split drops trailing empty fields. A row such as "7\tName\t1\tmeaning\t",
                // with an empty last column, therefore gives four elements, and row[4] throws
                // ArrayIndexOutOfBoundsException.
                String[] row = line.split("\t");
                // Columns 0 and 2 go through Integer.parseInt, so a non-numeric or space-padded
                // value such as " 7" throws NumberFormatException. Neither that nor the index
                // exception is an IOException, so both escape this method and seedDefaultItems,
                // leaving the first-launch flags unset.
                topicRepo.addName(Integer.parseInt(row[0]), row[1], Integer.parseInt(row[2]), row[3], row[4]);
            }
            // Reached only once the loop has consumed every line without an exception. After an
            // IOException it is skipped.
            dataStore.setNameCategories();
        } catch (IOException e) {
            // Only read or close failures land here. Rows already passed to addName before the
            // failure are not undone by this method.
            Log.e("xbaby", "names list not loaded", e);
        }
    }

    // Palavras-chave usadas na categorização automática dos itens
    private void registerCategoryKeywords(TopicRepository topicRepo) {
        // Group 5 with 100; among the seeded headers only "Diaper Layette Items" carries "5".
        topicRepo.addCategoryWord("frauda", 5, 100);
        topicRepo.addCategoryWord("fralda", 5, 100);
        topicRepo.addCategoryWord("diaper", 5, 100);
        topicRepo.addCategoryWord("pannolino", 5, 100);
        topicRepo.addCategoryWord("panolino", 5, 100);
        topicRepo.addCategoryWord("подгузник", 5, 100);
        topicRepo.addCategoryWord("couche", 5, 100);
        topicRepo.addCategoryWord("panolino", 5, 100);

        // Group 10 with 200, matching the "10" on "Banho e Higiene" and "Para el baño".
        topicRepo.addCategoryWord("banho", 10, 200);
        topicRepo.addCategoryWord("igien", 10, 200);
        topicRepo.addCategoryWord("bain", 10, 200);
        topicRepo.addCategoryWord("banheiro", 10, 200);
        topicRepo.addCategoryWord("sabonete", 10, 200);
        topicRepo.addCategoryWord("baño", 10, 200);
        topicRepo.addCategoryWord("bano", 10, 200);
        topicRepo.addCategoryWord("sabão", 10, 200);
        topicRepo.addCategoryWord("sabao", 10, 200);
        topicRepo.addCategoryWord("pomada", 10, 200);
        topicRepo.addCategoryWord("assadura", 10, 200);
        topicRepo.addCategoryWord("unguento", 10, 200);
        topicRepo.addCategoryWord("pommade", 10, 200);
        topicRepo.addCategoryWord("bath", 10, 200);
        topicRepo.addCategoryWord("bad", 10, 200);
        topicRepo.addCategoryWord("doccia", 10, 200);
        topicRepo.addCategoryWord("bagno", 10, 200);
        topicRepo.addCategoryWord("asciugamano", 10, 200); //Toalhas
        topicRepo.addCategoryWord("serviette", 10, 200); //Toalhas
        topicRepo.addCategoryWord("hygiène", 10, 200);
        topicRepo.addCategoryWord("hygiene", 10, 200);
        topicRepo.addCategoryWord("shampoo", 10, 200);
        topicRepo.addCategoryWord("savon", 10, 200);
        topicRepo.addCategoryWord("sapone", 10, 200);
        topicRepo.addCategoryWord("душ", 10, 200);


        // Group 2 with 300, matching the "2" on "Acessórios e Alimentação" and "La alimentación
        // del bebé".
        topicRepo.addCategoryWord("aliment", 2, 300);
        topicRepo.addCategoryWord("mamad", 2, 300);
        topicRepo.addCategoryWord("comid", 2, 300);
        topicRepo.addCategoryWord("food", 2, 300);
        topicRepo.addCategoryWord("essen", 2, 300);
        topicRepo.addCategoryWord("ernährung", 2, 300);
        topicRepo.addCategoryWord("ernahrung", 2, 300);
        topicRepo.addCategoryWord("feed", 2, 300);
        topicRepo.addCategoryWord("nutrition", 2, 300);
        topicRepo.addCategoryWord("cibo", 2, 300);
        topicRepo.addCategoryWord("nutrizio", 2, 300);
        topicRepo.addCategoryWord("питание", 2, 300);

        // Group 6 with 400; only the Portuguese header "Coisas para a Mamãe" carries "6".
        topicRepo.addCategoryWord("mamãe", 6, 400);
        topicRepo.addCategoryWord("mãe", 6, 400);
        topicRepo.addCategoryWord("mae", 6, 400);
        topicRepo.addCategoryWord("mom", 6, 400);
        topicRepo.addCategoryWord("mother", 6, 400);
        topicRepo.addCategoryWord("pregnan", 6, 400); //gravida
        topicRepo.addCategoryWord("mamma", 6, 400);
        topicRepo.addCategoryWord("mama", 6, 400);
        topicRepo.addCategoryWord("mère", 6, 400);
        topicRepo.addCategoryWord("mere", 6, 400);
        topicRepo.addCategoryWord("m\u0430\u043c\u0430", 6, 400);
        topicRepo.addCategoryWord("materni", 6, 400);
        topicRepo.addCategoryWord("материнство", 6, 400);


        // Group 7 with 500, matching "Quarto do Bebê" and "Para la habitación del bebé". Entries
        // such as "baby room" and "lit de bébé" contain spaces, so an entry is not limited to a
        // single word.
        topicRepo.addCategoryWord("quart", 7, 500);//Quarto
        topicRepo.addCategoryWord("cantinho", 7, 500); //Quarto
        topicRepo.addCategoryWord("dormir", 7, 500);
        topicRepo.addCategoryWord("sono", 7, 500);
        topicRepo.addCategoryWord("habitaci", 7, 500);//Habitação
        topicRepo.addCategoryWord("cradle", 7, 500);
        topicRepo.addCategoryWord("berço", 7, 500);
        topicRepo.addCategoryWord("berco", 7, 500);
        topicRepo.addCategoryWord("bedroom", 7, 500);
        topicRepo.addCategoryWord("baby room", 7, 500); //Quarto do bebê
        topicRepo.addCategoryWord("babyzimmer", 7, 500); //Quarto do bebê
        topicRepo.addCategoryWord("letto", 7, 500);
        topicRepo.addCategoryWord("chambre", 7, 500);
        topicRepo.addCategoryWord("stanza", 7, 500);
        topicRepo.addCategoryWord("lit de bébé", 7, 500);
        topicRepo.addCategoryWord("lit de bebe", 7, 500);
        topicRepo.addCategoryWord("berceau", 7, 500);
        topicRepo.addCategoryWord("culla", 7, 500);
        topicRepo.addCategoryWord("спальная", 7, 500);
        topicRepo.addCategoryWord("комната", 7, 500);



        // Group 1 with 600, matching "Vestuário", "Ropitas" and "Clothes and Blankets". That last
        // header is why "blanket" sits in this group rather than with the room words.
        topicRepo.addCategoryWord("roupa", 1, 600);
        topicRepo.addCategoryWord("ropa", 1, 600);
        topicRepo.addCategoryWord("roupinha", 1, 600);
        topicRepo.addCategoryWord("ropinha", 1, 600);
        topicRepo.addCategoryWord("vest", 1, 600); //Vestuário ou vestir/vestindo
        topicRepo.addCategoryWord("sapat", 1, 600); //Sapato e sapatilha
        topicRepo.addCategoryWord("ropita", 1, 600);
        topicRepo.addCategoryWord("meia", 1, 600);
        topicRepo.addCategoryWord("sock", 1, 600);
        topicRepo.addCategoryWord("cloth", 1, 600);
        topicRepo.addCategoryWord("babykleidung", 1, 600);
        topicRepo.addCategoryWord("vêtement", 1, 600); //Vestuário
        topicRepo.addCategoryWord("vetement", 1, 600); //Vestuário
        topicRepo.addCategoryWord("blanket", 1, 600); //Cobertor
        topicRepo.addCategoryWord("stoffa", 1, 600); //Tecido
        topicRepo.addCategoryWord("abiti", 1, 600);
        topicRepo.addCategoryWord("calzino", 1, 600);
        topicRepo.addCategoryWord("chaussette", 1, 600); //Meia
        topicRepo.addCategoryWord("chaussete", 1, 600); //Meias
        topicRepo.addCategoryWord("copert", 1, 600); //Cobrir, cobertor, cobertura
        topicRepo.addCategoryWord("couverture", 1, 600); //Cobertor, coberto
        topicRepo.addCategoryWord("одежда", 1, 600);


        // Group 8 with 700, matching "Transporte" and "Para el paseo con tu bebé".
        topicRepo.addCategoryWord("transport", 8, 700);
        topicRepo.addCategoryWord("pousset", 8, 700);
        topicRepo.addCategoryWord("carr", 8, 700); //Carro ou carrinho
        topicRepo.addCategoryWord("cadeir", 8, 700);//Cadeirinha
        topicRepo.addCategoryWord("cochecito", 8, 700);
        topicRepo.addCategoryWord("passeggini", 8, 700); //Carrinho
        topicRepo.addCategoryWord("confort", 8, 700);
        topicRepo.addCategoryWord("paseo", 8, 700);
        topicRepo.addCategoryWord("seat", 8, 700);
        topicRepo.addCategoryWord("trasport", 8, 700);
        topicRepo.addCategoryWord("siège", 8, 700);
        topicRepo.addCategoryWord("siege", 8, 700);
        topicRepo.addCategoryWord("sedile", 8, 700);
        topicRepo.addCategoryWord("tour", 8, 700);
        topicRepo.addCategoryWord("транспорт", 8, 700);

        // Group 3 with 800, matching "Seguridad para tu bebé" and "Baby Care Layette Items".
        topicRepo.addCategoryWord("cuidado", 3, 800);
        topicRepo.addCategoryWord("saúde", 3, 800);
        topicRepo.addCategoryWord("saude", 3, 800);
        topicRepo.addCategoryWord("remedio", 3, 800);
        topicRepo.addCategoryWord("remédio", 3, 800);
        topicRepo.addCategoryWord("healt", 3, 800);
        topicRepo.addCategoryWord("care", 3, 800);
        topicRepo.addCategoryWord("säuglingspflege", 3, 800);
        topicRepo.addCategoryWord("sauglingspflege", 3, 800);
        topicRepo.addCategoryWord("soin", 3, 800);
        topicRepo.addCategoryWord("blood", 3, 800);
        topicRepo.addCategoryWord("vacin", 3, 800);
        topicRepo.addCategoryWord("vaccin", 3, 800);
        topicRepo.addCategoryWord("curativo", 3, 800);
        topicRepo.addCategoryWord("soucier", 3, 800);
        topicRepo.addCategoryWord("médicament", 3, 800);
        topicRepo.addCategoryWord("medicine", 3, 800);
        topicRepo.addCategoryWord("medicament", 3, 800);
        topicRepo.addCategoryWord("medicinali", 3, 800);
        topicRepo.addCategoryWord("medicinale", 3, 800);
        topicRepo.addCategoryWord("salud", 3, 800);
        topicRepo.addCategoryWord("salut", 3, 800);
        topicRepo.addCategoryWord("santé", 3, 800);
        topicRepo.addCategoryWord("забота", 3, 800);
        topicRepo.addCategoryWord("здоровье", 3, 800);

        // Group 4 with 900; no seeded header in any list carries "4".
        topicRepo.addCategoryWord("creche", 4, 900);
        topicRepo.addCategoryWord("nursery", 4, 900);
        topicRepo.addCategoryWord("berçário", 4, 900);
        topicRepo.addCategoryWord("bercario", 4, 900);
        topicRepo.addCategoryWord("garderie", 4, 900);
        topicRepo.addCategoryWord("kindergarten", 4, 900);
        topicRepo.addCategoryWord("garten", 4, 900);
        topicRepo.addCategoryWord("garden", 4, 900);
        topicRepo.addCategoryWord("asilo", 4, 900);
        topicRepo.addCategoryWord("питомник", 4, 900);
        topicRepo.addCategoryWord("guarder", 4, 900);

        // This second block reuses group 4 with 900 instead of starting a new pair, so the nursery
        // words and the toy words end up in the same group.
        topicRepo.addCategoryWord("toy", 4, 900); //Entretenimento
        topicRepo.addCategoryWord("spielzeuge", 4, 900); //Entretenimento
        topicRepo.addCategoryWord("jouet", 4, 900); //Brinquedo
        topicRepo.addCategoryWord("brinquedo", 4, 900);
        topicRepo.addCategoryWord("brinca", 4, 900); //Brincadeira ou brincando
        topicRepo.addCategoryWord("divert", 4, 900); //Diversão
        topicRepo.addCategoryWord("giocattol", 4, 900); //Giocattoli
        topicRepo.addCategoryWord("jouet", 4, 900); //Jouets
        topicRepo.addCategoryWord("divertimento", 4, 900);
        topicRepo.addCategoryWord("amusement", 4, 900);
        topicRepo.addCategoryWord("игрушка", 4, 900);


        // Group 9 with 1000; only the Spanish header "Para el hospital" carries "9".
        topicRepo.addCategoryWord("hospital", 9, 1000);
        topicRepo.addCategoryWord("Krankenhaus", 9, 1000);
        topicRepo.addCategoryWord("pezinho", 9, 1000);
        topicRepo.addCategoryWord("foot", 9, 1000);
        topicRepo.addCategoryWord("feet", 9, 1000);
        topicRepo.addCategoryWord("neonato", 9, 1000);
        topicRepo.addCategoryWord("ospedale", 9, 1000);
        topicRepo.addCategoryWord("hôpital", 9, 1000);
        topicRepo.addCategoryWord("hopital", 9, 1000);
        topicRepo.addCategoryWord("petit", 9, 1000);
        topicRepo.addCategoryWord("больница", 9, 1000);
        topicRepo.addCategoryWord("exame do pe", 9, 1000); //Exame do pézinho
        topicRepo.addCategoryWord("exame do pé", 9, 1000);
        topicRepo.addCategoryWord("pied", 9, 1000); //Pieds, pézinho
        topicRepo.addCategoryWord("spot", 9, 1000);


        // Group 11 with 1100; like group 4, no seeded header in any list carries this number.
        topicRepo.addCategoryWord("natal", 11, 1100);
        topicRepo.addCategoryWord("parto", 11, 1100);
        topicRepo.addCategoryWord("birth", 11, 1100);
        topicRepo.addCategoryWord("nacimiento", 11, 1100);
        topicRepo.addCategoryWord("nascita", 11, 1100);
        topicRepo.addCategoryWord("naissance", 11, 1100);
        topicRepo.addCategoryWord("livraison", 11, 1100);
        topicRepo.addCategoryWord("consegna", 11, 1100);
        topicRepo.addCategoryWord("esame", 11, 1100);
        topicRepo.addCategoryWord("exam", 11, 1100);
        topicRepo.addCategoryWord("ultras", 11, 1100);
        topicRepo.addCategoryWord("scan", 11, 1100);
        topicRepo.addCategoryWord("test", 11, 1100);
    }

    @Override
    public void onCreate() {
        // Application.onCreate must be chained to the superclass before the app does its own
        // start-up work.
        super.onCreate();
        //Obtendo uma instancia do shared preferences
        prefs = getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);

        //Criando uma instância do objeto que gerencia os parâmetros da aplicação
        dataStore = new UserPrefs(prefs);

        //Obtendo uma instancia do repositório de tópicos
        final TopicRepository topicRepo = new TopicRepository(getBaseContext(),null);

        //Inicializando o DataStore
        dataStore.initDefaults();

        //Verificando se é a primeira vez que a aplicação é executada
        if (!dataStore.hasPutItems()) {
            // Runs synchronously on the main thread during Application start-up. The whole seed,
            // including reading the names resource, finishes before any activity is created.
            this.seedDefaultItems(topicRepo,dataStore);
        } else {
            if (!dataStore.areCategoriesV2Set()) {

                //Marca a execução para todos os devices já instalados e executa somente uma vez
                dataStore.markCategoriesV2Set();

                //Adicionando as palavras de autocategorização
                Log.i("xbabyx", "Executando categorias em apps já instalados (INÍCIO)");
                // Only the keywords are added on this path. Topic entries and names already stored
                // are left untouched.
                registerCategoryKeywords(topicRepo);
                Log.i("xbabyx", "Execução de categorias em apps já instalados (FIM)");

            } else {
                // Skipped on the launch that seeds and on the launch that adds keywords, so
                // inactive entries are first removed one launch later. After that they are removed
                // on every start.
                topicRepo.deleteInactive();
            }
        }
    }
}
