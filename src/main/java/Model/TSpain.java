/*
 * Puts Spanish wording into the shared text fields of T, so that creating one TSpain switches the
 * labels, prompts and lists the game reads from T to this language. All the work happens in the
 * constructor. It assigns T's static fields through the class name, not through the new object, so
 * the effect is global and outlasts the instance. Single strings are set first, then arrays that
 * are read by position: map names, tips, quick chat lines, character creation choices and the
 * tutorial pages. Any T field not named here keeps the value it held before, and constructing
 * another class that writes the same fields afterwards replaces these values.
 */
package Model;

/**
 * Subclass of T that is useful only for its constructor's side effects; it declares no fields or
 * methods of its own.
 */
public class TSpain  extends T {

	 
	 
	/**
	 * Each run reassigns the same static fields, so building TSpain twice leaves the same result.
	 * Assignments run top to bottom, so when a field is written twice, the lower assignment
	 * decides the final value.
	 */
	public TSpain(){
		// Every write goes to a static field of T, so code that reads these fields sees the
		// Spanish text as soon as this constructor has run, whether or not it holds this instance.
		T.xem = "info";
		T.chondemo = "Select a cell to open";
		// The off and on effect labels form a pair, and each carries its own "Efecto:" prefix
		// rather than being built from hieuung.
		T.tathieuung = "Efecto: Apagado";
		T.bathieuung = "Efecto: Encendido";
		T.khac = "Otros";
		T.chonsv = "Elige la Región";
		// The fast, success and fail upgrade texts share the "Mejora" prefix, so the three
		// outcomes read as one family.
		T.dapnhanh = "Mejora fast";
		T.thanhcong = "Mejora success";
		T.thatbai = "Mejora fail";
		T.bonguyenlieu = "Coloque 5 materiales y los actualizaré para usted.";
		T.hoprac = "Create";
		// Both strings end with a space so that a count or a time can be appended directly after
		// them.
		T.members = "Members: ";
		T.thoigianconlai = "Time ";
		// Map names are looked up by position, so the order of entries matters: inserting or
		// removing one shifts the name of every later map. Repeated names such as Arena,
		// Acantilado and Preparar sit in separate slots, and each must stay where it is.
		T.mapName = new String[] {
			"NAME_SPN",
			"Villa Pequeña",
			"Aldea Lobo",
			"Minas",
			"Borde del Bosque",
			"Cueva de Fuego",
			"Bosque de Ilusiones",
			"Cañón",
			"Campo de Lobo",
			"Valle Misterioso",
			"Lago Memoria",
			"Campo Desértico",
			"Costa",
			"Acantilado de Roca",
			"Barrera de Coral",
			"Naufragio",
			"Pantano",
			"Templo Antiguo",
			"Cueva de Murciélagos",
			"Cueva del Lobo Inmortal",
			"Costa del Mar",
			"Desierto",
			"Duna de Arena",
			"Exteriores",
			"Foso de la Muerte",
			"Cementerio Aenoso",
			"Bosque Muerto",
			"Aguas Termales",
			"Valle de Piedra",
			"Jefe Guardián",
			"Nivel de Catacumbas 1",
			"Nivel de Catacumbas 2",
			"Nivel de Catacumbas 3",
			"Momia Jefe",
			"Ciudad de Oro",
			"Lado Oeste",
			"Lado Este",
			"Arena",
			"Terraza",
			"Paso de Montaña",
			"Acantilado",
			"Montaña Arcoiris",
			"Entrada al Mundo Superior",
			"Paso Estrecho",
			"Entrada Subterránea",
			"Acantilado",
			"Entrada al Mundo Inferior",
			"Arena",
			"Colina de Cadáveres",
			"Encrucijada de la Muerte",
			"",
			"Jardín",
			"Puerta al Cielo",
			"Puerta al Infierno",
			"Preparar",
			"Pueblo Ligero",
			"Preparar",
			"Pueblo Viento",
			"Preparar",
			"Pueblo del Relámpago",
			"Preparar",
			"Pueblo de Fuego",
			"Campo de Batalla",
			"Infierno - Piso 1",
			"Bosque de Medusa",
			"Bosque de Quimera",
			"Bosque de Monstruos",
			"Cascada",
			"Ciudad Costera",
			"Costa Sur",
			"Costa Norte",
			"Costa Oeste",
			"Bosque de Hamelín",
			"Bosque de Flores Rojas",
			"Golfo de Pirañas",
			"Laberinto",
			"Laberinto - Piso 1",
			"Laberinto - Piso 2",
			"Laberinto - Piso 3",
			"Laberinto - Piso 4",
			"Laberinto - Piso Final",
			"PK",
			"",
			"El Mercado",
			"Puerta Este",
			"Puerta Oeste",
			"Puerte Sur",
			"Puerte Norte",
			"Arena",
			"Mapa 88",
			"Mapa 89",
			"Mapa 90",
			"Mapa 91"
		};
		T.hetlannap = "Los jugadores sólo pueden recargar una vez al día .";
		T.hide = "Ocultar";
		T.hidefull = "Ocultar todo";
		// The show and hide player labels end with a space, like the other labels built to have
		// text added after them.
		T.hiennguoichoi = "Mostrar otros jugadores ";
		T.hoihienguoichoi = "Quieres mostrar otros jugadores?";
		T.hoiannguoichoi = "Quieres mostrar otros jugadores?";
		T.annguoichoi = "Ocultar otros jugadores ";
		T.trangbi1 = "Equipo 1";
		T.trangbi2 = "Equipo 2";
		T.quaylai = "volver";
		T.can_not_move = "No puedes moverte cuando estás vendiendo. ¿Quieres dejar de vender?";
		T.nhapSlogan = "Ingresar Nombre de Tienda";
		T.hoanthanh = "Completo";
		T.nhapsai = "Error. Por favor, ingresa de nuevo.";
		// The trailing spaces after the colon leave room for the item name that follows the
		// question.
		T.hoidaugia = "Quieres vender:  ";
		T.nhapgiaban = "Ingresar precio";
		T.daugia = "Vender";
		T.gianHang = "Tienda";
		T.NghiBan = "Dejar de vender.";
		// The text ends with ": " so that the remaining time can be appended after it.
		T.TimeThachDau = "El desafío empieza después de: ";
		T.chuaboduclo = "Brindame tu cincel del misterio y un objeto, le haré un agujero para tí.";
		T.DucLo = "Agujero realizado";
		T.muaNhieu = "Comprar más";
		T.bongoc = "Pon tus gemas aquí y haré injerto para tí.";
		T.hopngoc = "Combinar gemas.";
		T.hetNgoc = "No tienes estas gemas. Sal afuera y mata monstruos para recolectar gemas. Luego tráigamelas.";
		T.khongbothem = "No puedes poner más";
		T.chuaboitem = "Por favor, ponga sus armas, crearé la gema para tí.";
		T.bovao = "Poner";
		T.khamNgoc = "Añadir gemas.";
		T.khongcongua = "No tienes caballo en tu inventario.";
		T.Logifail = "ERROR.  Por favor, comprueba tu conexión a Internet";
		// The tip prefix ends with a space, so a tip sentence can follow it directly.
		T.Tips = "Consejos: ";
		// Each tip is a full sentence with no trailing separator, so it reads correctly on its
		// own.
		T.mTips = new String[] {
			"Mantén pulsado 2s el botón de chat para abrir el menú de chat.",
			"Lucky boxes will randomly appear every hour.",
			"Un clan puede poseer más de una mina.",
			"Caza monstruos y haz desafíos para aumentar tu fama.",
			"La fama disminuye cuando los personajes están inactivos.",
			"La mazmorra es una gran manera para encontrar los huevos de mascotas.",
			"Encuentra al Sr. Ballard en la Cueva de Fuego para registrarte en la Arena.",
			"Los jefes renacen después de 12 horas.",
			"Utiliza artículos mejorados para recibir huesos aleatoriamente.",
			"Los jugadores que alcancen nivel 20 deberán cuidarse de los ¡fantasmas!",
			"Quédate quieto o usa comida para restaurar PS.",
			"Usa monedas Tyche para entrar gratis a la zona 2.",
			"En Zona 2, la experiencia y la tasa de caída de objetos son más altas que en otras zonas."
		};
		// Quick chat lines are complete messages. Because arrays are read by index, the positions
		// of existing lines should be kept when new ones are added.
		T.mQuickChat = new String[] {
			"muahahaha!!!",
			"Un minuto!",
			"Noob!",
			"Pro!",
			"Que retraso!",
			"Grupo?",
			"Todos se reúne.",
			"Vamonos!",
			"¡Ataquemos las minas!",
			"Cazan a boss!",
			"Quien quiere PK conmigo?",
			"Muchísimo!",
			"Quiere PK?",
			"Quiero entrar en el clan!",
			"El clan necesita nuevo miembro!",
			"Duerma",
			"Peligroso! Corren!",
			"Socorro!"
		};
		T.TchangSv = "Has cambiado a servidor global. Utiliza otra cuenta para iniciar sesión.";
		T.TuseNgua = "Monturas";
		T.TisNguaNau = "Baja del caballo para luchar!";
		T.speedUp = "Apurar";
		T.textXuongNgua = "Bajar del caballo";
		T.textHoiXuongNgua = "Tu caballo desaparecerá cuando te bajes de él. ¿Deseas bajar de tu caballo?";
		T.infoArena = "Información de la batalla :";
		T.backBattlefield = "Unirse a la batalla: ";
		T.yes = "Sí";
		T.no = "No";
		T.choimoi = "Nuevo Juego";
		T.choi_daco_TK = "Reanudar";
		T.daco_TK = "Crear una cuenta";
		T.doi_TK_khac = "Cambiar una cuenta";
		T.minutes = "minutos";
		T.changeScrennSmall = "Baja resolución";
		T.normalScreen = "Alto resolución";
		// The question ends with "? " and is phrased as a yes or no prompt, matching the yes and
		// no labels set just below it.
		T.changeSizeScreen = "El juego debe ser reiniciado para cambiar la resolución, proceder? ";
		T.del = "Eliminar";
		T.username = "Nombre de usuario";
		T.password = "Contraseña";
		T.login = "Iniciar sesión";
		T.menu = "Menú";
		T.select = "Elegir";
		T.close = "Cerrar";
		T.waitLogin = "Iniciando, Por favor espere...";
		T.nulluserpass = "Ingresar el nombre de usuario y la contraseña";
		T.next = "Siguiente";
		T.server = "Servidor";
		T.create = "Crear";
		// "Nivel: " ends with a space for a following number, while the short form Lv has no
		// trailing space, so a number joined to it directly reads as "Nv12".
		T.level = "Nivel: ";
		T.Lv = "Nv";
		T.namePlayer = "Nombre de Personaje";
		T.nameMin6char = "El nombre no puede tener menos de 6 caracteres.";
		T.back = "Atrás";
		T.remember = "Recordar";
		T.hotKey = "Acc. Rápido";
		T.congdiem = "Añadir punto";
		T.phim = "Tecla";
		T.giaotiep = "Chat";
		T.createChar = "Crear nuevo";
		T.buy = "Comprar";
		T.diemtiemnang = "Puntos de atributo: ";
		T.diemkynang = "Puntos de habilidad:  ";
		T.nhanvat = "Personaje: ";
		T.mainQuest = "Misión principal:";
		T.subQuest = "Misión secundaria:";
		T.viewMap = "Mapa";
		T.nhan = "Acepto";
		T.tra = "Completo";
		T.cancel = "Cancelar";
		T.quest = "Misión";
		T.chat = "Chat";
		T.noMessage = "No tienes mensajes";
		T.delTabChat = "Cerrar Pestaña";
		T.read = "Leer";
		T.view = "Ver";
		T.change = "Cambiar";
		T.equip = "Equipo";
		T.setPoint = "Añadir punto";
		T.cong = "Añadir";
		T.danglaydulieu = "Cargando..";
		T.hoihuyQuest = "Quieres cancelar la misión? ";
		T.hoiBuy = "Quieres comprar? ";
		T.pleaseWait = "Por favor espere.";
		T.leftRing = "Anillo izquierdo";
		T.rightRing = "Anillo derecho";
		T.hoiDelItem = " ¿Deseas soltar este objeto?";
		T.nhapsoluongcanmua = " Ingresa la cantidad a comprar:";
		T.khongcovatphanphuhop = "El inventario no tiene el artículo apropiado.";
		T.cong1diem = "Quieres añadir 1 punto? ";
		// This string and the next one end with a space, so they can be joined with a stat name
		// and a limit without adding separators. For example, "Ingresa número de puntos a " + name
		// + " (menor o igual) " + limit.
		T.nhapsodiem = "Ingresa número de puntos a ";
		T.nhohonhoacbang = "(menor o igual) ";
		T.cong1kynang = "Quieres añadir 1 punto de habilidad?";
		T.setKey = "Establecer Acc. Rápido";
		T.nhatdcvatpham = "Recoge un artículo.";
		T.farfocus = "Este objetivo está muy lejos.";
		T.party = "Grupo";
		T.noParty = "No hay ningún grupo cerca";
		T.invite = "Invitar";
		T.mainLeave = "Expulsado del grupo";
		T.leave = "Abandonando";
		T.mainCancle = "Grupo disuelto";
		T.addFriend = "Agrerar a amigos";
		T.nullParty = "No tienes grupo";
		T.gianhap = "Unirse";
		T.lapnhom = "Crear grupo";
		T.khacclass = "No puedes usar este artículo.";
		T.listParty = "Lista de miembros";
		T.buySell = "Negociar";
		T.khoa = "Bloquear";
		T.fullBuySell = "Máximo de 9 artículos por comercio";
		T.kynangchuass = "Los puntos de habilidad no están listos";
		T.price = "Precio";
		T.deleteFriend = "¿Quieres eliminar a esta persona de tu lista de amigos?";
		// The text ends with "con " so that the other player's name completes the sentence.
		T.beginChat = "Conversación iniciada con ";
		T.listFriend = "Lista de amigos";
		T.nullFriend = "¡Haz más amigos!";
		T.hoivaonhom = "¿Quieres unirte a este grupo?";
		T.hoilapnhom = "¿Deseas crear un grupo?";
		T.item = "artículo";
		T.dungitem = "¿Quieres usar este artículo?";
		T.use = "Usar";
		T.underlevel = "No hay nivel suficiente.";
		T.chuahoc = "Todavia no ha aprendido esta habilidad.";
		T.yeucau = "Solicitar";
		// nangluong is assigned again further down in this constructor, so after construction it
		// holds that later text, not this one.
		T.nangluong = "Costo de PM: ";
		T.delay = "Tiempo restante: ";
		T.timebuff = "Tiempo de Buff: ";
		T.hieuung = "Efecto: ";
		T.timehieuung = "Tiempo de efecto: ";
		T.tanghpdung = "Aumento de PS: ";
		T.tangmpdung = "Aumento de PM: ";
		T.phamvi = "Rango: ";
		T.phamvilan = "Área de efecto: ";
		T.somuctieu = "Número de objetivos: ";
		T.banthan = "Yo mismo";
		T.moinguoi = "Todos";
		T.trongdoi = "En Grupo";
		T.kethu = "Enemigo";
		T.buff = "Buff";
		T.active = "Atacar";
		T.passive = "Pasivo";
		T.kynang = "Habilidad ";
		T.velang = "Volver";
		T.muonvelang = "¿Quieres resucitar al instante?";
		T.sell = "Vender";
		T.hoisell = "Quieres vender ";
		T.LVyeucau = "Nivel requerido: ";
		// The text starts with a space because it is written to follow a player's name, as in name
		// + " envió la solicitud de amistad...".
		T.yeucauketban = " envió la solicitud de amistad. Quieres responder?";
		T.chapnhan = "Confirmar";
		T.tuchoi = "Eliminar solicitud";
		T.myseft = "Inventorio";
		T.info = "Info";
		T.trochuyen = "Chat";
		T.moiParty = "Invitar al Grupo";
		T.vucbo = "Soltar objecto";
		T.coin = "Oro";
		T.gem = "Gemas";
		T.hoithoat = "Quieres salir del juego?";
		T.exit = "Salir";
		T.dangdangnhap = "Conectando al servidor. Por favor espere.";
		T.hoiFrist = "¿Ya tienes una cuenta de Knight and Magic?";
		T.oldPlayer = "Sí";
		T.newPlayer = "No";
		T.register = "Registrarse";
		T.help = "Soporte";
		T.clearData = "Eliminar los datos";
		T.lienhe = "¿Quieres restablecer tu contraseña?";
		T.dacotaikhoan = "Ya tengo una cuenta";
		T.dagoidangky = "Datos enviados. Por favor, espere...";
		T.quenpass = "Olvidé mi contraseña.";
		T.thulai = "Desconexión por tiempo. Vuelve a intentarlo.";
		T.texthelpRegister = "Ingresa tu correo electrónico y contraseña para registrarte.";
		T.lostMana = "PM insuficiente.";
		T.capdochuadu = "Tu nivel no es suficiente";
		T.nhandc = "Recibes:";
		T.diemcongvao = "Punto extra ";
		T.hoisinh = "Resucitar";
		T.newParty = "Crear nuevo grupo";
		T.oso = "";
		T.loimoiParty = "¿Quieres invitar a tu amigo a tu grupo?";
		T.moikhoinhom = "Te han expulsado del grupo.";
		T.giaitannhom = "Tu grupo se ha disuelto.";
		T.roikhoinhom = "Saliste del grupo";
		T.vuataonhom = "Tu grupo se ha creado exitosamente.";
		T.disconnect = "Has sido desconectado del servidor.";
		// The leading space lets a player's name go directly in front, the same pattern as the
		// friend request text.
		T.hoigiaodich = " quiere negociar contigo. ¿Aceptas?";
		T.huygiaodich = "La negociación ha sido cancelada.";
		T.khongthegiaodich = "No puedes negociar con objetos de misión.";
		T.chuyentien = "Transferir";
		// The amount named in this prompt is plain text; this class does not check any transfer
		// value.
		T.nhapsotien = "Ingresa el dinero a transferir ( menor o igual a 10 millones):";
		T.xacnhan = "Confirmar";
		T.giaodichthanhcong = "Transacción completada.";
		T.giatrinhapsai = "No hay suficiente dinero para completar la acción.";
		T.banmuongiaodich = "Comprobaste y quieres negociar?";
		T.xincho = "Por favor, espere…";
		T.setPk = "Cambiar la bandera";
		T.dosat = "PK";
		T.on = "Encendido ";
		T.off = "Apagado";
		T.hut = "Evitar el ataque";
		// The price label ends with a space so that the amount can follow.
		T.voigia = "Precio: ";
		T.la = "es";
		T.tinden = "Mensajes";
		T.khongthecong = "La cantidad máxima de puntos a añadir es";
		T.changeArea = "Cambiar de Área";
		T.Area = "Área";
		T.nhapsdt = "Ingrese su cuenta.";
		T.trora = "Cerrar el chat";
		T.tinnhan = "Mensaje";
		T.friend = "Amigos";
		T.logout = "Salir";
		T.autoHP = "PS/PM Automática";
		T.auto = "Automático";
		T.autoFire = "Ataque automático ";
		T.timduongtoilang = "Ve a la Aldea Lobo como tu madre te lo pidió.";
		T.again = "Reintentar";
		T.nhanNv = "Recibido";
		T.traNv = "Pagado";
		T.tacdunglen = "Tiene efecto en";
		T.mucdohoanthanh = "Nivel de Terminación";
		T.khongthetraodoi = "No se puede cambiar este artilugio";
		T.xinchogiaodich = "Por favor, espera… ";
		T.xacnhangiaodich = "Negocio realizado";
		T.chuyensang = "Moverse a";
		T.keypad = "teclado";
		T.touch = "tecar";
		T.Ring = "anillo";
		T.menuChinh = "MENU";
		T.chucnang = "Función";
		T.khuvuc = "Área";
		T.chimang = "Crítico: ";
		T.tatcasatthuong = "Todos los daños: : ";
		T.satthuongvatly = "Daños físicos: ";
		T.satthuonglua = "Daños al Fuego: ";
		T.satthuongdoc = "Daños Venenos: ";
		T.satthuongdien = "Daños Eléctricos: ";
		T.nedon = "Esquivar: ";
		T.phongthu = "Defensa: ";
		T.hoihelp = "Hola! Pareces nuevo. Te gustaría ver nuestras instrucciones para nuevos jugadores?";
		T.endHelp = "Desactivar instrucción";
		T.dangketnoilai = "Reconectando. Por favor, espere.";
		T.vetruoc = "Inicio";
		T.toitruoc = "Página siguiente";
		T.listnull = "Ninguna persona en la lista";
		T.suckhoe = "Fortaleza: ";
		T.yeusuckhoe = "¡No tienes suficiente fortaleza!";
		T.tabhanhtrang = "Inventorio ";
		T.tabtrangbi = "Equipo";
		T.tabthongtin = "Personaje";
		T.tabkynang = "Árbol de habilidades";
		T.tabnhiemvu = "Misiones";
		T.tabhethong = "Configuración";
		T.tabchucnang = "Funciónes";
		// Line breaks are written as \n escapes inside one string. When the text is shown with
		// those breaks, the leading spaces and plus signs give each list line its indentation.
		T.strhelp = "-Teclas de control \n  + Use Arrow Keys or Num 2,4,6,8 to move.\n  + Num 5 (or Select Key),1,3,7,9 to use hot keys like Attack skills and Potions\n+ Use * key to open Chat tab, use num 0 to switch Hot key Skill tab.\n-NPC\n  +You can buy Potion (HP, MP…) in Lisa & Emma's Shop.\n  +Buy armor in Doubar & Alisama's Shop.\n  +Buy weapons in Hammer & Black Eye.\n  +Teleport Stone: travel between maps in game.\n  +Store your items at Aman & Amin.\n  +Zulu: you can change your hair style in Hair Shop and accept daily quest.\n  +Wizard: upgrade your equipment and provides materials.\n  +Zoro & Benjamin: create your Guild, provide some items in Guild.\n  +Commander: accept  your side quests.\n  +God of Wings: creates and upgrades your wings.\n\n\n           Knight Online\n  Development: Bluepine Games (VN)\n  Sound by www.freesound.org\n  Music by audionautix.com\n  Thanks for playing game!";
		T.noichuyen = "Chat";
		T.download = "Descargar";
		T.dcchimang = "Crítico";
		T.dcxuyengiap = "Penetración";
		T.mau = "PS: ";
		T.khangtatcast = "Defensa: ";
		T.xuyengiap = "Penetración: ";
		// This is the second write to nangluong. It is lower in the constructor, so this value is
		// the one that remains.
		T.nangluong = "MN: ";
		T.satthuongbang = "Los daños por hielo: ";
		T.phansatthuong = "Contra los daños: ";
		T.giet = "Matar ";
		T.nhat = "Recoger";
		T.autoItem = "Recogido automático";
		T.fullInven = "Inventario lleno.";
		T.helpCapchar = "Haga clic en los números correctos para matar al fantasma!";
		T.cauhinhthap = "Baja resolución";
		T.naptien = "Recargar";
		T.dangdungtocnay = "Ya estás usando éste artículo.";
		T.dasohuu = "Comprado";
		// The leading space lets the friend's name go directly in front of this sentence.
		T.chapnhanketban = " ha aceptado tu solicitud de amistad.";
		T.hang = "Rango";
		T.chuanhapsdt = "Por favor, introduzca su email.";
		T.chuanhapmk = "Por favor, introduzca su contraseña.";
		T.sdtkhople = "Este número telefónico no es válido. (Ejemplo: 0912345678)";
		T.emailkhople = "Esta dirección de email no es válida. (Ejemplo: usuario@yahoo.com)";
		T.kiemtralai = "Por favor, vuelve a revisar la información, puede que necesites esto para recuperar tu contraseña.";
		T.sdt = "Número de móvil: ";
		T.email = "Correo electrónico: ";
		// The text ends with "Nv " so that the required level number follows it.
		T.nangcapyeucau = "Mejora requerida: Nv ";
		T.thongbaotuserver = "Notificación del servidor";
		T.khongganmauvaophimnay = "Este objeto no se puede colocar en este Acc. Rápido.";
		T.questitem = "Objeto de misión";
		T.layra = "Mover al inventario";
		T.catvao = "Mover al contenedor";
		T.nhapsoluongcanlay = "Ingresar la cantidad para usar:";
		T.nhapsoluongcancat = "Ingresar la cantidad para guardar:";
		T.sellmore = "Vender objetos";
		T.banhetxanh = "Vender todos los objetos azules";
		T.banhettrang = "Vender todos los objetos blancos";
		T.khongconxanh = "No hay ningún objeto azul en el inventario.";
		T.khongcontrang = "No hay ningún objeto blanco en el inventario.";
		T.dotrang = "Objeto blanco.";
		T.doxanh = "Objeto azul.";
		T.chiphi = "Costo: ";
		T.nguyenlieu = "Materiales:";
		T.tilemayman = "Oportunidad de éxito::";
		// hoac and hay hold the same " o ", with spaces on both sides, so either can sit between
		// two values, as in value1 + " o " + value2.
		T.hoac = " o ";
		T.dapdo = "Mejora";
		// The upgrade questions end with "con " so that a cost or currency can complete them.
		T.hoidapxuluong = "Quieres mejorar el objeto con ";
		T.hay = " o ";
		T.setting = "Configuración";
		T.bovatphamvao = "Elige el objeto que quieres mejorar. Te ayudaré.";
		T.dapbangxu = "Quieres mejorar este objeto con ";
		T.chest = "Cofre";
		T.namenaptien = "Recargar";
		T.trochuyenvoi = "Habla con ";
		T.noEvent = "No hay evento";
		T.mevent = "Evento";
		T.loimoikb = "Solicitud de amistad.";
		T.moivaoParty = "Invitar unirte a este grupo.";
		T.loimoigiaodich = "Solicitud de negocio.";
		T.thachdau = "PvP";
		T.loimoithachdau = "La solicitud de PvP.";
		T.autoBuff = "Buff automático ";
		T.thongbao = "Notificación";
		T.hoichoniconclan = "Acepta esto como tu icono de clan?";
		T.iconclan = "Icono de Clan";
		T.contentclan = "Icono único de clan";
		T.showAuto = "Mostrar información";
		T.addmemclan = "Invitar a clan";
		// The leading space lets a name or clan go directly in front of this invitation text.
		T.moivaoclan = " Invitar unirte a este clan.";
		T.loimoivaoclan = "Invitación de clan.";
		T.clan = "Clan";
		T.bieutuong = "Icono: ";
		T.chuakhauhieu = "No hay slogan.";
		T.xinvaoclan = "Únete a este clan";
		T.xemdanhsach = "Lista de miembro";
		T.gop = "Contribuir ";
		T.nhapsoxumuongop = "Por favor, introduzca la cantidad de Oro que quiere contribuir al clan:";
		T.nhapsoluongmuongop = "Por favor, introduzca la cantidad de Gemas que quiere contribuir al clan:";
		T.doiSlogan = "Cambiar Slogan";
		T.doiNoiquy = "Cambiar Reglas";
		T.phonghacap = "Promover/Degradar";
		T.nhapthongtindoi = "Ingrese la información que desea cambiar:";
		T.slogan = "Slogan";
		T.noiquy = "Reglas";
		T.thanhvien = "Miembros";
		T.chucvu = "Rango: ";
		T.moiroiclan = "Remover del clan";
		T.roiclan = "Salir del clan";
		T.tabThuLinh = "Líder del clan";
		T.tabBangHoi = "Clan";
		T.chattoanbang = "Chat de Clan";
		T.doithongbao = "Cambiar notificación";
		T.bankhongconclan = "No eres miembro de clan.";
		T.soluong = "Gemas: ";
		T.donggopclan = "Contribuir al Clan";
		T.quyxu = "Fondo de oro: ";
		T.quyngoc = "Fondo de gemas: ";
		T.hoibatdosat = "¿Quieres activar el modo PK?";
		T.update = "Actualizar";
		T.minimap = "Mini Mapa";
		T.textkenhthegioi = "Chat Mundial";
		T.text2kenhthegioi = "Canal Mundial - ";
		T.kenhthegioi = "¿Quieres chatear en Canal mundial? ";
		T.noidungnhusau = "con el siguiente contenido:";
		T.nhapnoidung = "Introducir contenido";
		T.chatParty = "Chat de grupo";
		T.phi = "Costo ";
		T.replace = "Conversión del Objeto";
		// This string and qua are built to surround two item names. hoichuyendo + A + qua + B
		// reads "Deseas transferir el nivel de mejora de A a B".
		T.hoichuyendo = "Deseas transferir el nivel de mejora de ";
		T.qua = " a ";
		T.dochuyen = "Objeto a transferir: ";
		T.donhan = "Recibido: ";
		T.plusnhanduoc = "Resultado:";
		T.boitemreplace = "Selecciona 2 objetos para transferir.";
		T.nhanban = "Producir clones";
		T.khongconhiemvu = "No hay misión";
		T.timeyeucau = "Tiempo de mejora: ";
		T.taoCanh = "Crear Alas";
		T.hoiTaoCanh = "Quieres crear?";
		T.Lvsudung = "Nivel requerido ";
		T.nangcap = "Mejorar";
		T.sudungsau = "Puedes utilizarlo luego ";
		T.phandon = "Reflejar";
		T.hoiroiClan = "Quieres salir del Clan?";
		T.updateData = "Cargando datos. Por favor, espere…!";
		T.updateok = "Terminado.";
		T.hoinangcapcanh = "¿Quieres renovar?";
		T.listserver = "Elegir el servidor";
		T.SetMusic = "Sonido";
		T.maychu = "Servidor ";
		T.tuoi = "Edad: ";
		T.tancong = "Ataque: ";
		T.choan = "Alimentar";
		T.lockMap = "La función de Mapa Mundial está bloqueada.";
		T.delMess = "Borrar mensaje";
		T.khongthedung = "No se puede usar. ";
		T.about = "Sobre";
		// The about text is split in two: the first part ends with "Version: " so that a version
		// string can be appended before the second part follows.
		T.textabout1 = "Knight Age Online\nVersion: ";
		T.textabout2 = "Redcliff Games (VN)\nSound by www.freesound.org\nMusic by audionautix.com\nAyuda: FB Knight and Magic";
		T.nokiaprivacy = "Privacidad";
		T.thoigianaptrung = "Tiempo de incubación: ";
		T.aptrung = "Incubar";
		T.nhaptaikhoan = "Ingresar cuenta";
		T.choi = "Jugar";
		T.moly = "Lotería";
		T.startdraw = "Comenzar";
		T.choitiep = "Reanudar";
		T.chonlai = "Elegir de nuevo";
		T.hopNguyenLieu = "Coloque cinco materiales del mismo tipo, te ayudaré.";
		T.hopThanh = "Combinar";
		T.YOUNEED = "Hay que tener esto";
		// The numerals rise with the index, so index n shows rank n + 1; for example, index 3
		// shows "IV".
		T.mhang = new String[] {
			"I",
			"II",
			"III",
			"IV"
		};
		// Indexes 0 to 5 are clan ranks from the leader down to the newest member. The last entry
		// is not a rank: it starts with a space and is a sentence tail meant to follow a member's
		// name.
		T.mChucVuClan = new String[] {
			"Líder",
			"Sub-Líder",
			"Gran Caballero",
			"Noble Caballero",
			"Caballero del Honor",
			"Nuevo Miembro",
			" ha dejado el clan."
		};
		// Index 0 labels music and index 1 labels sound effects. Both end with ": " so that a
		// volume level can follow.
		T.mVolume = new String[] {
			"Música: ",
			"Sonido: "
		};
		// These are the headings of the character creation choices, class, hair, eyes and head, in
		// that order.
		T.textCreateChar = new String[] {
			"Clase",
			"Pelo",
			"Ojos",
			"Cabeza"
		};
		// Class names are read by index, so their order must stay the same as the order of the
		// classes they label.
		T.mClass = new String[] {
			"Guerrero",
			"Asesino",
			"Hechicera",
			"Artillera"
		};
		// A two-row table, with two hair choices in each row.
		T.mCreateChar_HAIR = new String[][] {
			new String[] {
				"Paja",
				"Polvo"
			},
			new String[] {
				"Largo",
				"Corto"
			}
		};
		// The first row repeats its colours as pairs, so index 2 shows the same text as index 0
		// and index 3 the same as index 1. The second row holds the two face shapes.
		T.mCreateChar_EYE_FACE = new String[][] {
			new String[] {
				"Negro",
				"Azul",
				"Negro",
				"Azul"
			},
			new String[] {
				"Circular",
				"Elfo"
			}
		};
		// These attribute names also appear word for word in the tutorial text of mHelp, so a
		// rename here should be made there too to keep the tutorial consistent.
		T.mKyNang = new String[] {
			"Fuerza",
			"Destreza",
			"Vitalidad",
			"Inteligencia"
		};
		// Each entry is one paragraph of the opening story, in reading order.
		T.story = new String[] {
			"Hace 500 años, dos antiguos reinos colisionaron y arrojaron el mundo al caos.",
			"La guerra eventualmente terminó, pero los supervivientes continuaron viviendo con miedo al ver que horribles monstruos surgían de las cenizas.",
			"La Hermandad de Los Caballeros fue creada para proteger a la tierra y a sus habitantes.",
			"Historias de gran valentía se esparcieron por todo el mundo, y pronto fue el sueño de todo niño convertirse en un heroico caballero.",
			""
		};
		// Index 0 means removing the PK flag, and indexes 1 to 9 are flag colours.
		T.mColorPk = new String[] {
			"Quitar la bandera",
			"Rojo",
			"Verde",
			"Azul",
			"Púrpura",
			"Amarillo",
			"Naranja",
			"Rosa",
			"Celeste",
			"Negro"
		};
		// Index 0 is the PS (health) rule and index 1 is the PM (mana) rule. A threshold value is
		// appended after each, which is why each text ends with a space.
		T.mAuto = new String[] {
			"Usar poción de PS cuando el PS esté por debajo de ",
			"Usar poción de PM cuando el PM esté por debajo de "
		};
		// Index 0 describes ascending priority and index 1 descending priority.
		T.mUtien = new String[] {
			"Prioridad: <pequeño a grande>",
			"Prioridad: <grande a pequeño>"
		};
		// Each label ends with a space so that the choice from the matching row of mValueAutoItem
		// can follow it.
		T.mAutoItem = new String[] {
			"Objectos ",
			"PM / PS ",
			"Oro "
		};
		// Row i lists the choices for mAutoItem[i]: row 0 filters items by colour, row 1 filters
		// potions and row 2 covers gold. In every row, the last entry turns pickup off. For
		// example, mAutoItem[1] + mValueAutoItem[1][1] reads "PM / PS Solo recoger PS".
		T.mValueAutoItem = new String[][] {
			new String[] {
				"Recoger todo",
				"Recoger los azules",
				"Recoger los amarillos",
				"Recoger los Púrpuras",
				"Recoger los naranja",
				"No recoger."
			},
			new String[] {
				"Recoger todo",
				"Solo recoger PS",
				"Solo recoger PM",
				"No recoger."
			},
			new String[] {
				"Recoger",
				"No recoger"
			}
		};
		// The one entry names the same box that the hotkey step of mHelpPoint mentions.
		T.helpMenu = new String[] {
			"Recuadro 5"
		};
		// Index 0 is the label for quests in progress and index 1 for finished quests.
		T.mQuest = new String[] {
			"En proceso",
			"Terminado"
		};
		// Each inner array holds the lines of one tutorial section, and each string is one step in
		// the order the player reads them. Sections are separate arrays, so a section can grow
		// without shifting the steps of the others.
		T.mHelp = new String[][] {
			new String[] {
				"Bienvenido a Knight and Magic.",
				"Para moverte utiliza las teclas de pantalla aquí",
				"O presiona cualquier lugar en la pantalla para moverte hasta allí",
				"",
				"Ahora dirígete al punto amarillo intermitente."
			},
			new String[] {
				"Para luchar contra un monstruo presiona sobre él.",
				"La pequeña flecha azul indica dónde estás apuntando.",
				"",
				"Derrota monstruos para ganar experiencia y objetos.",
				"Más monstruos ahora.",
				"",
				"Objetos recogidos se guardan en el inventario",
				"Vamos a ver INVENTARIO...",
				"Haz clic aquí.",
				"Luego presiona sobre el icono de MOCHILA."
			},
			new String[] {
				"Puede poner todo en tu inventario.",
				"Actualmente tienes varias pociones de PS, PM y algunos objetos.",
				"Para usar PS sólo haz clic sobre la poción roja de curación.",
				"Luego presiona USAR.",
				"Usa una ahora.",
				"Pero hay un método aún más rápido.",
				"Presiona otra vez sobre la poción de curación.",
				"Presiona aquí.",
				"y Establecer Acc. Rápido.",
				"Vamos a ver INVENTARIO, clic aquí",
				"Para volver, clic aquí.",
				"Hazlo de la misma manera para usar PM.",
				"Usar Acc. Rápido es muy conveniente."
			},
			new String[] {
				"Hay más objetos en tu inventario.",
				"Además de hacerte lucir mejor, te harán más fuerte.",
				"Equiparlos incrementará tu salud.",
				"Intenta equiparlos ahora.",
				"Presciona Selecionar y elige Usar",
				"Es muy fácil. No?",
				"Lo que sea que equipes aparecerá en tu inventario.",
				"Elige Inventario para ver tus objetos",
				"Mueve tu cursor aquí."
			},
			new String[] {
				"La información del personaje le ayuda a saber qué ropa está llevando.",
				"El lado izquierdo muestra tu personaje, tu salud y los puntos PK.",
				"El lado derecho muestra poder de ataque y de defensa.",
				"Esto es lo que llevas ahora.",
				"Cuando quieras equiparte un objeto de tu inventario. ",
				"Elige el recuadro y cambia el objeto. ",
				"También es una gran manera de comparar el poder de diferentes objetos.",
				"Prueba esta función al encontar un nuevo objeto.",
				"Ahora, continuamos la aventura.",
				"Clic derecho para salir."
			},
			new String[] {
				"",
				"Hay un mapa miniatura en la parte superior derecha.",
				"Esto muestra su estado actual",
				"Para ver la información del objetivo, toca cualquier objetivo y mira aquí.",
				"Para cambiar de objetivos sólo presiona aquí.",
				"Para cambiar barras de acción, toca aquí.",
				"Para conversar con los jugadores cercanos presiona aquí."
			},
			new String[] {
				"Una última cosa, al subir de nivel ganas puntos de Habilidad y de Atributos. Abre el Menú",
				"Para añadir Atributos, presiona Personaje",
				"Para añadir Habilidades, presiona Arbol de Habilidades"
			},
			new String[] {
				"Para añadir Atributos, presiona Personaje.",
				"Verás 4 atributos: Fuerza, Destreza, Vitalidad e Inteligencia.",
				"Cada vez que subas de nivel ganarás 1 punto extra.",
				"También ganarás 5 puntos para que los distribuyas como tú quieras.",
				"Mira la información de tu personaje.",
				"Intenta agregar puntos a la sección de salud para ver el cambio.",
				"Muévete aquí y presiona Elegir.",
				"Muy bien. Ahora ve como aumenta tu índice.",
				"Cuando subes de nivel, tus habilidades también aumentarán.",
				"Mueve el cursor aquí para ver."
			},
			new String[] {
				"Para añadir Puntos de Habilidad presiona aquí",
				"ABRIR MISIONES, clic aquí",
				"Aquí aprenderás más sobre misiones activas.",
				"Y así termina nuestro tutorial. Estos consejos básicos deberán ayudarte a llegar a la Aldea Lobo de forma segura. Para más secretos visita FB: Knight and Magic!",
				"Cada vez que subas de nivel ganarás 1 punto de habilidades extra.",
				"Agrega puntos a la habilidad que creas que es mejor para tu personaje.",
				"Puede restablecer todos los puntos de habilidad usando la Poción Especial de la tienda.",
				"Para añadir Habilidades, presiona Arbol de Habilidades.",
				"Usar Acc. Rápido es muy conveniente.",
				"Usa Acc. Rápido y volve compruebar tu Fuerza.",
				""
			},
			new String[] {
				"ABRIR MISIONES, clic MENU.",
				"Mueve el cursor aquí para ver.",
				"Este menu es tu registro de misiones ",
				"El lado izquierdo muestra misiones activas.",
				"El lado derecho muestra misiones completas. ",
				"Aquí aprenderás más sobre misiones activas.",
				"Estos consejos básicos deberán ayudarte a llegar a la Aldea Lobo de forma segura. Para más secretos visita FB: Knight and Magic!",
				""
			}
		};
		// These rows are laid out beside mHelp, section by section. Most rows have the same length
		// as the mHelp row at the same index, and their non-empty entries repeat or reword the
		// line at that position. For example, in row 2, which has thirteen entries in both tables,
		// index 2 holds the health potion line in both.
		T.mHelpPoint = new String[][] {
			new String[] {
				"",
				"",
				"Para moverte utiliza las teclas de pantalla aquí",
				"O presiona cualquier lugar en la pantalla para moverte hasta allí",
				""
			},
			new String[] {
				"Para luchar contra un monstruo presiona sobre él.",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"Eligir Menu - Inventario - Personaje..",
				"presiona aquí. "
			},
			new String[] {
				"",
				"",
				"Para usar PS sólo haz clic sobre la poción roja de curación.",
				"Luego presiona USAR.",
				"Usa una ahora.",
				"",
				"",
				"Presiona otra vez sobre la poción de curación.",
				"",
				"Presiona aquí. ",
				" y Establecer Acc. Rápido, luego recuadro 5. ",
				"",
				""
			},
			new String[] {
				"",
				"",
				"",
				"",
				"Haz clic aquí y usar. ",
				"",
				"",
				"",
				"Vamos a ver INVENTARIO, clic aquí"
			},
			new String[] {
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"Para volver, clic aquí."
			},
			new String[] {
				"",
				" Hay un mapa miniatura en la parte superior derecha.",
				" El punto amarillo intermitente te indica a dónde debes ir.",
				"",
				" Para ver la información del objetivo, toca cualquier objetivo y mira aquí.",
				" Para cambiar de objetivos sólo presiona aquí.",
				" Para cambiar barras de acción, toca aquí.",
				" Para conversar con los jugadores cercanos presiona aquí.",
				""
			},
			new String[] {
				"",
				"",
				"presiona aquí."
			},
			new String[] {
				"",
				"",
				"",
				"",
				"",
				"",
				"Para añadir Atributos, presiona Personaje",
				"",
				"",
				"Para añadir Habilidades, presiona Arbol de Habilidades"
			},
			new String[] {
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"Elijir un Habilidade y añadir puntos",
				"",
				"",
				""
			},
			new String[] {
				"",
				"ABRIR MISIONES, clic aquí",
				"",
				"",
				"",
				"Aquí aprenderás más sobre misiones activas.",
				"",
				""
			}
		};
	}
}
