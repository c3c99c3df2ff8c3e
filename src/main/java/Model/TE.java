/*
 * Sets the game's English interface text by assigning the static string fields and arrays declared
 * on T. Nothing is computed. The TE constructor runs a long list of assignments, and each one
 * replaces whatever T held before, so the text in effect is whatever the last constructor to write
 * these fields left behind. The fields are static, so the values belong to the class T and not to
 * a TE instance, and a TE must be constructed before they hold this English text. Arrays are
 * replaced whole, and their entries are identified only by position, so their order is part of the
 * data.
 */
package Model;

/**
 * Extending T is what lets the constructor assign T's static fields. TE declares no fields of its
 * own, so a TE object carries no state beyond what it inherits.
 */
public class TE extends T {
	/**
	 * Each statement writes a static field, so building a second TE repeats the same writes and
	 * changes nothing. Any other code that assigns these fields afterwards replaces the values for
	 * every reader at once. Statements run top to bottom, so where one field is assigned twice,
	 * the later line decides the final value.
	 */
	public TE() {
		T.chondemo = "Select a cell to open";
		T.xem = "info";
		// The notch labels come as a pair: taitho holds the ON text and antaitho the OFF text.
		T.taitho="NOTCH ON";
		T.antaitho="NOTCH OFF";
		// In this pair the order is reversed compared with the notch labels: tathieuung holds the
		// OFF text and bathieuung the ON text. Swapping the two values would change which field
		// carries which state.
		T.tathieuung="Effect: OFF";
		T.bathieuung="Effect: ON";
		T.khac="Others";
		T.chonsv = "Select Region";
		// These three strings belong to the upgrade flow: one for the fast-upgrade action, one for
		// success and one for failure.
		T.dapnhanh="Upgrade fast";
		T.thanhcong="Upgrade success";
		T.thatbai="Upgrade fail";
		// The number five is written into the text itself, here and again in T.hopNguyenLieu. If
		// the material count changes, both messages have to be edited by hand.
		T.bonguyenlieu="Place 5 materials and I will upgrade them for you.";
		T.hoprac = "Create";
		// Both values end with a space, so any text appended after them stays separated from the
		// label.
		T.members = "Members: ";
		T.thoigianconlai = "Time ";
		// There are 92 entries, with indexes 0 to 91, and a map's name is found by its position.
		// For example, index 4 gives "Fire Cave" and index 91 gives "Map 91". "Arena" appears at
		// 36, 46 and 87, and "Cliff" at 39 and 44, so a name does not identify a single map.
		// Inserting or removing an entry shifts every later index by one.
		T.mapName = new String[] { "Small Village",
		"Wolf Village",
		"Mines",
		"Edge of the Forest",
		"Fire Cave",
		"Illusion Forest",
		"Canyon",
		"Wolf Prairie",
		"Mysterious Valley",
		"Memory Lake",
		"Empty Zone",
		"Coast",
		"Rock Cliff",
		"Barrier Reef",
		"Shipwreck",
		"Swamp",
		"Ancient Temple",
		"Bat Cave",
		"Devil Wolf Cave",
		"Sea Coast",
		"Desert", 
		"Sand Dune",
		"Subsidence Zone",
		"Death Pit",
		"Sandy Graveyard",
		"Dead Forest",
		"Hot Springs",
		"Stone Valley",
		"Guardian Boss",
		"Catacomb Level 1",
		"Catacomb Level 2",
		"Catacomb Level 3",
		"Mummy Boss",
		"City of Gold",
		"West Side",
		"East Side",
		"Arena",
		"Terrace",
		"Mountain Pass",
		"Cliff",
		"Rainbow Mountain",
		"Entrance to Upper World",
		"Narrow Pass",
		"Underground Entrance",
		"Cliff",
		"Entrance to Lower World",
		"Arena",
		"Corpse Hill",
		"Crossroads of death",
		"Phó bản mới",
		"Garden",
		"Heaven Gate",
		"Hell Gate",
		"Equip",
		"Light Village",
		"Equip",
		"Wind Village",
		"Prepare",
		"Lightning Village",
		"Prepare",
		"Fire Village",
		"Battlefield",
		"Hell floors 1",
		"Forest medusa",
		"Forest Chimera",
		"Forest monsters",
		"Waterfall",
		"Harbor Town",
		"Area south shore",
		"Area north shore",
		"Area west coast",
		"forest mouse",
		"red flower Forest",
		"Gulf Caribe ",
		"Maze",
		"Maze Floor 1",
		"Maze Floor 2",
		"Maze Floor 3",
		"Maze Floor 4",
		"Maze Final Floor",
		"PK",
		"",
		"Marketplace",
		"East Door",
		"West Door",
		"South Door",
		"North Door", "Arena",
		"Map 88",
		"Map 89",
		"Map 90",
		"Map 91", };
		
		// The once-per-day limit exists only as wording here; this constructor enforces nothing.
		T.hetlannap = "Players can only top up once per day.  Please try again tomorrow.";
		// Two levels of hiding are labelled separately, "Hide" and "Hide Full", and they are kept
		// as distinct fields.
		T.hide = "Hide";
		T.hidefull = "Hide Full";
		// The show and hide labels come in matching pairs: a menu label and a confirmation
		// question for each direction.
		T.hiennguoichoi = "Show other players";
		T.hoihienguoichoi = "Do you want show other players";
		T.hoiannguoichoi = "Do you want hide other players";
		T.annguoichoi = "Hide other players";
		T.trangbi1 = "Equipment 1";
		T.trangbi2 = "Equipment 2";
		T.quaylai = "return";
		// This message combines a refusal with a question, so it expects a yes or no answer from
		// the player.
		T.can_not_move = "You can not move when you are selling.  Do you want to stop selling?";
		T.nhapSlogan = "Enter Shop Name";
		T.hoanthanh = "Complete";
		T.nhapsai = "Error.  Please re-enter.";
		// The value ends with a space, leaving room for the item text that follows it.
		T.hoidaugia = "You want to sell: ";
		T.nhapgiaban = "Enter price";
		T.daugia = "Sell";
		T.gianHang = "Store";
		T.NghiBan = "Stop Selling";
		T.TimeThachDau = "Challenge begins after: ";
		// Lines from here through T.khamNgoc hold the text for putting a hole in an item and then
		// mixing gems into it.
		T.chuaboduclo = "Let's put your mystery chisel and your item, after that I will chisel for you a hole";
		T.DucLo = "Made Hole";
		T.muaNhieu = "Buy more";
		T.bongoc = "Put gem on, and I will graft gem for you";
		T.hopngoc = "Mix gem";
		T.hetNgoc = "you have run of out this gems, let's go out and kill monsters to collect gems and bring them back to me";
		T.khongbothem = "can not add anymore";
		T.chuaboitem = "Please put your weapons, i will mix gem for you";
		T.bovao = "Put in";
		T.khamNgoc = "Add gem";
		T.khongcongua = "You not have mount in inventory.";
		// The field is named Logifail, and the connection-failure text is stored under that name.
		T.Logifail = "Connect failure, please check your internet connection.";
		T.Tips = "Tips: ";
		// There are thirteen tips, each a complete sentence. The heading "Tips: " comes from the
		// separate T.Tips field, not from these entries.
		T.mTips = new String[] {"Hold Chat button 2s to open Quick Chat Menu.",
				"Lucky boxes will randomly appear every hour.",
				"A guild can own more than one mine.",
				"Hunt monsters and do challenges to boost your fame.",
				"Fame declines when characters are inactive.",
				"The dungeon is a great way to find Pet eggs.",
				"See Mr Ballard in the Fire Cave to register for the Arena.",
				"Bosses are reborn after 12 hours.",
				"Use enhanced items to randomly receive bone.",
				"Players that reach level 20 should beware of ghosts!",
				"Stand still or use food to restore HP.",
				"Use Tyche Coins to enter Zone 2 for free.",
				"In Zone 2, drop rates and experience are higher than other zones."};
		// There are eighteen quick-chat phrases, held in a single array, so their order is the
		// order in which the entries are stored.
		T.mQuickChat = new String[] {"muahahaha!!!",
				"Wait for me a bit!",
				"Noob!",
				"Pro!",
				"Too lag!",
				"Party?",
				"Everyone gathers",
				"Let's go",
				"Let's invaded mine!",
				"Let's hunt boss!",
				"Who killed me!",
				"Too crowded!",
				"Do you want PK?",
				"Please invite me to guild!",
				"Recruiting members!",
				"Go to bed",
				"dangerous! Run",
				"Help me!!!"};
		
		// This tells players to switch servers and use another account; the string itself does not
		// perform the switch.
		T.TchangSv = "You've to change to Global Server. Please, use another account to login";
		
		T.TuseNgua = "Mounts";
		// Both the attack refusal and the dismount question refer to horses. The dismount question
		// warns that the horse is lost.
		T.TisNguaNau = "Can't attack on horse!";
		T.speedUp = "Speed up";
		T.textXuongNgua= "Off the horse";
		T.textHoiXuongNgua = "Horses will be lost when off the horse, you do want to off the horse ?";
		T.infoArena = "Battlefield information";
		T.backBattlefield = "Join battlefield after: ";
		T.yes = "Yes";
		T.no = "No";
		// These labels for new game, continue, sign in and change account sit next to the
		// resolution options below.
		T.choimoi = "New Game";
		T.choi_daco_TK = "Continue";
		T.daco_TK = "Sign In";
		T.doi_TK_khac = "Change Account";
		T.minutes = "minutes";
		T.changeScrennSmall = "Low Resolution";
		T.normalScreen = "High Resolution";
		// Changing resolution is described here as needing a restart. The low and high resolution
		// labels are in the two fields just above.
		T.changeSizeScreen = "Game must be restarted to change resolution, Proceed ? ";
		T.del = "Delete";
		T.username = "Username";
		T.password = "Password";
		T.login = "Login";
		T.menu = "Menu";
		T.select = "Select";
		T.close = "Close";
		T.waitLogin = "Logging, Please wait...";
		// This asks for both the username and the password in a single message, not one message
		// per field.
		T.nulluserpass = "Please enter your username and password.";
		
		T.next = "Next";
		T.server = "Server";
		T.create = "Create";
		// T.level keeps a trailing space and T.Lv has none, so the two produce different spacing
		// when a number follows.
		T.level = "Level ";
		T.Lv = "Lv";
		T.namePlayer = "Character Name";
		// The six-character minimum is stated only in this text; nothing in this file checks a
		// name's length.
		T.nameMin6char = "Name can not less 6 characters.";
		T.back = "Back";
		T.remember = "Remember";
		T.hotKey = "Hotkey";
		T.congdiem = "Add point";
		T.phim = "Key";
		T.giaotiep = "Chat";
		T.createChar = "Create New";
		T.buy = "Buy";
		// Both point labels end in a colon and a space, ready for a count to be appended.
		T.diemtiemnang = "Attribute points: ";
		T.diemkynang = "Skill points: ";
		T.nhanvat = "Character: ";
		T.mainQuest = "Main task";
		T.subQuest = "Sub task";
		T.viewMap = "Map";
		T.nhan = "Receive";
		T.tra = "Completed";
		T.cancel = "Cancel";
		T.quest = "Quest";
		T.chat = "Chat";
		T.noMessage = "No messages";
		T.delTabChat = "Close tab";
		T.read = "Read";
		T.view = "View";
		T.change = "Change";
		T.equip = "Equipment";
		T.setPoint = "Add point";
		T.cong = "Add";
		T.danglaydulieu = "Loading..";
		T.hoihuyQuest = "Do you want to quit this quest?";
		// The question ends with a space and no question mark, leaving it open for the item name
		// and anything else that follows.
		T.hoiBuy = "Do you want to buy ";
		T.pleaseWait = "Please wait";
		T.leftRing = "Left ring";
		T.rightRing = "Right ring";
		T.hoiDelItem = "Do you want to drop this item ?";
		T.nhapsoluongcanmua = "Enter quantity you want to buy:";
		T.khongcovatphanphuhop = "Inventory does not have appropriate item.";
		T.cong1diem = "Do you want to add 1 point ?" ;
		// T.nhapsodiem and T.nhohonhoacbang both end with a space, so they can be joined to other
		// text with a value placed between them.
		T.nhapsodiem = "Enter number of points to ";
		T.nhohonhoacbang = "less than or equal ";
		T.cong1kynang = "Do you want to add 1 skill point?";
		T.setKey = "Set Hotkey";
		T.nhatdcvatpham = "pick up an item";
		T.farfocus = "This target is so far away";
		T.party = "Group";
		T.noParty = "You do not have any Group close by";
		T.invite = "Invite";
		T.mainLeave = "Kicked out from Group";
		T.leave = "Leaving";
		T.mainCancle = "The Group disbanded";
		T.addFriend = "Add friend";
		T.nullParty = "You don't have Group";
		T.gianhap = "Join";
		T.lapnhom = "Create Group";
		T.khacclass = "You can not use this item.";
		T.listParty = "Group Member List";
		T.buySell = "Trade";
		T.khoa = "Lock";
		// The limit of nine items appears only as text here.
		T.fullBuySell = "Max of 9 items per trade";
		T.kynangchuass = "Skill points are not ready";
		T.price = "Price";
		T.deleteFriend = "Do you want to delete this person from Friend List?";
		T.beginChat = "Start to talk with";

		T.listFriend = "Friend List";
		T.nullFriend = "Make more friends !";
		T.hoivaonhom = "Do you want to join this Group?";
		T.hoilapnhom = "Do you want to create a Group?";
		T.item = "item";
		T.dungitem = "Do you want to use this item?";
		T.use = "Use";
		T.underlevel = "To use this item, you must reach lvl.";
		T.chuahoc = "Haven't learn this skill yet.";
		T.yeucau = "Require";
		// A later statement in this constructor assigns T.nangluong again ("Mana: "). Because
		// statements run in order, the value left after construction is the later one.
		T.nangluong = "Mana cost ";
		T.delay = "Time remain: ";
		T.timebuff = "Time buff: ";
		T.hieuung = "Effect: ";
		T.timehieuung = "Buff duration: ";
		T.tanghpdung = "HP increase: ";
		T.tangmpdung = "MP increase: ";
		T.phamvi = "Range: ";
		T.phamvilan = "Area of Effect: ";
		T.somuctieu = "Number of targets: ";
		T.banthan = "Myself";
		T.moinguoi = "Every body";
		T.trongdoi = "In Group";
		T.kethu = "Enemy";
		T.buff = "Buff";
		T.active = "Attack";
		T.passive = "Passive";
		T.kynang = "Skill ";
		T.velang = "Go Back";
		// T.velang is the short action label, and T.muonvelang is the question that goes with it.
		T.muonvelang = "Do you want to revive instantly?";
		T.sell = "Sell";
		T.hoisell = "Do you want to sell ";
		T.LVyeucau = "Required Level: ";
		// The leading space is part of the value, so it stays separated from whatever text is
		// placed before it. The same applies to the guild and trade requests that start with a
		// space further down.
		T.yeucauketban = " wants to be your friend?";
		T.chapnhan = "Accept";
		T.tuchoi = "Deny";
		T.myseft = "Inventory";
		T.info = "Info";
		T.trochuyen = "Chat";
		T.moiParty = "Invite to Group";
		T.vucbo = "Drop Item";
		T.coin = "gold";
		T.gem = "gem";
		T.hoithoat = "Do you want to exit ?";
		T.exit = "Exit";
		T.dangdangnhap = "Connecting to server. Please wait.";
		// The two answers to this question, oldPlayer "Yes" and newPlayer "No", are stored right
		// after it.
		T.hoiFrist = "Have you ever played or owned Knight Online account before? ";
		T.oldPlayer = "Yes";
		T.newPlayer = "No";
		T.register = "Register";
		T.help = "Help";
		T.clearData = "Clear Data";
		T.lienhe = "Would you like to reset your Password in Website?";
		T.dacotaikhoan = "Already have an account";
		T.dagoidangky = "Information send. Please wait a few minutes.";
		T.quenpass = "Forgot Password";
		T.thulai = "Server Timeout. Please try again.";
		T.texthelpRegister = "Enter your account and password to register";
		T.lostMana = "Not enough energy.";
		T.capdochuadu = "Your level is not enough";
		T.nhandc = " You receive:";
		T.diemcongvao = " Extra point ";
		T.hoisinh = "Revive";
		T.newParty = "Create new Group";
		T.oso = "";
		T.loimoiParty = "Do you want to invite your friend to your Group. OK?";
		T.moikhoinhom = "You have been kicked out of Group.";
		T.giaitannhom = "Your Group has been disbanded.";
		T.roikhoinhom = "You have left the Group.";
		T.vuataonhom = "Your Group has been created successfully.";
		T.disconnect = "You have been disconnected from server";
		// As with the friend request, the leading space lets a player's name come before this
		// text.
		T.hoigiaodich = " wants to trade with you. Do you agree?";
		T.huygiaodich = "Your trade has been canceled.";
		T.khongthegiaodich = "You cannot trade quest items";
		T.chuyentien = "Transfer";
		// The ten-million cap appears only as wording in the prompt; nothing in this file enforces
		// it.
		T.nhapsotien = "Enter the money you want to trade(lesser or equal 10 million):";
		T.xacnhan = "Confirm";
		T.giaodichthanhcong = "Transaction is completed.";
		T.giatrinhapsai = "Not enough money to complete.";
		T.banmuongiaodich = "Did you check and want to trade?";
		T.xincho = "Please wait";
		T.setPk = "Change Flag";
		T.dosat = "PK";
		T.on = "Enable ";
		T.off = "Disable ";
		T.hut = "avoid attack";
		T.voigia = "Price: ";
		T.la = "is";
		T.tinden = "Inbox";
		// The value ends with a space, so a number can follow it.
		T.khongthecong = "The maximum points you can add is ";
		T.changeArea = "Change Area";
		T.Area = "Area ";
		T.nhapsdt = "Enter your account";
		T.trora = "Back";
		T.tinnhan = "Message";
		T.friend = "Friend";
		T.logout = "Log out";
		T.autoHP = "Auto use HP/MP";
		T.auto = "Auto Functions";
		T.autoFire = "Auto Attack";
		T.timduongtoilang = "Go to White Wolf village as your mother requested";
		T.again = "Retry";
		T.nhanNv = "Accept";
		T.traNv = "Report";
		T.tacdunglen = "Have effect on";
		T.mucdohoanthanh = "Level of accomplishment";
		T.khongthetraodoi = "Cannot trade this item !";
		T.xinchogiaodich = "Please wait for trade ";
		T.xacnhangiaodich = "Trade confirmation";
		T.chuyensang = "Move to";
		T.keypad = "keypad";
		T.touch = "touch";
		T.Ring = "Ring";
		T.menuChinh = "MENU";
		T.chucnang = "Function";
		T.khuvuc = "Area";
		// The combat stat labels from here to T.phongthu each end with a colon and a space, ready
		// for a value to be appended.
		T.chimang = "Critical: ";
		T.tatcasatthuong = "All damages: ";
		T.satthuongvatly = "Physical damage: ";
		T.satthuonglua = " Fire damage: ";
		T.satthuongdoc = " Poison damage: ";
		T.satthuongdien =  "Lightning damage: ";
		T.nedon = "Evade: ";
		T.phongthu = "Defense: ";
		T.hoihelp = "Hi there, you look new.    Would you like to see our NEW PLAYER TUTORIAL?";
		T.endHelp = "Turn off Tutorial";
		T.dangketnoilai = "Reconnecting, please wait.";
		T.vetruoc = "Back home ";
		T.toitruoc = "Next page ";
		T.listnull = "No one in the list";
		T.suckhoe = "Stamina: ";
		T.yeusuckhoe = "Not enough Stamina !";
		T.tabhanhtrang = "Inventory ";
		T.tabtrangbi = "Equipment";
		T.tabthongtin = "Character";
		T.tabkynang = "Skill Tree";
		T.tabnhiemvu = "Quest";
		T.tabhethong = "Settings";
		T.tabchucnang = "Functions";
		// The help text is built from concatenated literals. Each \n starts a new line and the
		// leading spaces indent sub-points, so the layout depends on these characters being kept
		// exactly.
		T.strhelp="-Control Keys\n  + Use Arrow Keys or Num 2,4,6,8 to move.\n  + Num 5 (or Select Key),1,3,7,9 to use hot keys like Attack skills and Potions\n"
				+"+ Use * key to open Chat tab, use num 0 to switch Hot key Skill tab.\n"
				+"-NPC\n  +You can buy Potion (HP, MP…) in Lisa & Emma's Shop.\n  +Buy armor in Doubar & Alisama's Shop.\n  +Buy weapons in Hammer & Black Eye.\n"
				+"  +Teleport Stone: travel between maps in game.\n  +Store your items at Aman & Amin.\n  +Zulu: you can change your hair style in Hair Shop and accept daily quest.\n"
				+"  +Wizard: upgrade your equipment and provides materials.\n  +Zoro & Benjamin: create your Guild, provide some items in Guild.\n  "
				+"+Commander: accept  your side quests.\n  +God of Wings: creates and upgrades your wings.\n"
				+"\n\n           Knight Online\n  Development: Example Games (VN)\n  Sound by www.freesound.org\n  Music by audionautix.com\n  Thanks for playing game!";
		T.noichuyen = "Chat";
		T.download = "Download";
		T.dcchimang = "Critical";
		T.dcxuyengiap = "Pierce Attack ";
		T.mau = "HP: ";
		T.khangtatcast = "Evade all damage: ";
		T.xuyengiap = "Pierce Attack: ";
		// This replaces the earlier "Mana cost " value of the same field, so from here on
		// T.nangluong reads "Mana: ".
		T.nangluong = "Mana: ";
		T.satthuongbang = "Ice damage: ";
		T.phansatthuong = "Reflect Damage: ";
		T.giet = "Kill ";
		T.nhat = "loot";
		T.autoItem = "Auto Loot";
		T.fullInven = "Full Inventory";
		T.helpCapchar = "Click on the right numbers to kill the ghost!";
		T.cauhinhthap = "Low Graphics";
		T.naptien = "Purchase";
		T.dangdungtocnay = "This item is already equipped.";
		T.dasohuu = "Purchased";
		T.chapnhanketban = " has accepted your friend request.";
		T.hang = "Rank";
		T.chuanhapsdt = "Please enter your email address.";
		T.chuanhapmk = "Please enter your password.";
		// The example numbers and addresses are only part of the message text; no validation
		// happens here.
		T.sdtkhople = "Phone number is not valid. (Example: 0912345678 or 84918765432)";
		T.emailkhople = "Email address is not valid. (Example: nickname@yahoo.com or nickname@gmail.com)";
		T.kiemtralai = "Please check your information again, you may use this to recover your password.";
		T.sdt = "Mobile phone number: ";
		T.email = "Email address: ";
		T.nangcapyeucau = "Upgrade required: Lv ";
		T.thongbaotuserver = "Notification from server";
		T.khongganmauvaophimnay = "The item cannot place in this hotkey.";
		T.questitem = "Quest item";
		T.layra = "To Inventory";
		T.catvao = "To Storage";
		// The take-out and store prompts hold identical text but are kept as separate fields.
		T.nhapsoluongcanlay = "Please enter a number:";
		T.nhapsoluongcancat = "Please enter a number:";
		// The sell-all group has a menu label, two options, two "none found" messages and two
		// suffixes. The suffixes start with a space so they can follow a count.
		T.sellmore = "Sell all";
		T.banhetxanh = "Sell all blue items";
		T.banhettrang = "Sell all non-magic items";
		T.khongconxanh = "No blue items found.";
		T.khongcontrang = "No non-magic items found.";
		T.dotrang = " non-magic item.";
		T.doxanh = " blue item.";
		T.chiphi = "Cost: ";
		T.nguyenlieu = "Materials:";
		T.tilemayman = "Lucky chance:";
		// T.hoac and T.hay hold the same " or " text under two names, and both keep spaces on
		// either side.
		T.hoac = " or ";
		T.dapdo = "Upgrade";
		T.hoidapxuluong = "Do you want to upgrade item with ";
		T.hay = " or ";
		T.setting = "Settings";
		T.bovatphamvao = "Chose an item you want to upgrade, I will help you.";
		T.dapbangxu = "Do you want to upgrade this item with ";
		T.chest = "Storage Chests";
		T.namenaptien = "Buy Gems";
		T.trochuyenvoi = "Speak to ";
		T.noEvent = "Empty list";
		T.mevent = "Notifications";
		T.loimoikb = "Friend Request.";
		T.moivaoParty = "Invite to Join their Group.";
		T.loimoigiaodich = "Trade Request.";
		T.thachdau = "PvP";
		T.loimoithachdau = "Challenge you in PvP.";
		T.autoBuff = "Auto Buff";
		T.thongbao = "Notify";
		// The question that confirms a guild icon is kept separate from the icon's name and
		// description.
		T.hoichoniconclan = "Accept this as your Guild Icon?";
		T.iconclan = "Guild Icon";
		T.contentclan = "Unique icon for Guilds.";
		T.showAuto=" Show Info";
		T.addmemclan = "Invite to Guild";
		T.moivaoclan = " invite to join their Guild.";
		T.loimoivaoclan = "Guild Request.";
		T.clan = "Guild";
		T.bieutuong = "Icon: ";
		T.chuakhauhieu = "Slogan doesn't have.";
		T.xinvaoclan = "Ask to join Guild";
		T.xemdanhsach = "Member List";
		// The trailing space lets the gold or gem word follow directly after "Contribute".
		T.gop = "Contribute ";
		T.nhapsoxumuongop = "Please enter number of Gold you want to contribute to Guild:";
		T.nhapsoluongmuongop = "Please enter number of Gems you want to contribute to Guild:";
		T.doiSlogan = "Change Slogan";
		T.doiNoiquy = "Change Rules";
		T.phonghacap = "Promote/Downgrade";
		T.nhapthongtindoi = "Please enter the info you want to change:";
		T.slogan = "Slogan";
		T.noiquy = "Rules";
		T.thanhvien = "Members";
		T.chucvu = "Rank: ";
		T.moiroiclan = "Remove from Guild";
		T.roiclan = "Leave Guild";
		T.tabThuLinh = "Guild Leader";
		T.tabBangHoi = "Guild";
		T.chattoanbang = "Guild Chat";
		T.doithongbao = "Changes Notification";
		T.bankhongconclan = "You are not in Guild.";
		T.soluong = "Gems: ";
		T.donggopclan = "Contributes to Guild";
		T.quyxu = "Gold Fund: ";
		T.quyngoc = "Gems Fund: ";
		T.hoibatdosat = "Do you want to enable PK mode?";
		T.update = "Update List";
		T.minimap = "Mini Map";
		T.textkenhthegioi = "World Chat";
		// The world-chat strings are pieces meant to be joined together. The question in
		// T.kenhthegioi ends with a space, and the text in T.noidungnhusau starts with one.
		T.text2kenhthegioi = "World Channel - ";
		T.kenhthegioi = "Do you want to chat in World Channel ";
		T.noidungnhusau = " with the following content:";
		T.nhapnoidung = "Enter the content";
		T.chatParty = "Group Chat";
		T.phi = "Cost ";
		T.replace = "Transfer Items";
		// T.hoichuyendo and T.qua are pieces of one transfer question, with item names going
		// between them. That is why both have spaces at their edges.
		T.hoichuyendo = "Do you want to transfer level upgrading of ";
		T.qua = " to ";
		T.dochuyen = "Item use to transfer: ";
		T.donhan = "Ouput Item: ";
		T.plusnhanduoc = "The result of Transfer:";
		T.boitemreplace = "Please select 2 items you want to Transfer. I will cast a spell on them.";
		T.nhanban = "clone";
		T.khongconhiemvu = "No new Quest";
		T.timeyeucau = "Upgrading Time: ";
		T.taoCanh = "Create Wings";
		T.hoiTaoCanh = "Would you like to create ";
		T.Lvsudung = "Level required ";
		T.nangcap = "Upgrade";
		T.sudungsau = "Can be used after ";
		T.phandon = "Reflect";
		T.hoiroiClan = "Do you want to leave Guild?";
		T.updateData = "Data is downloading, Please wait a moment.";
		T.updateok = "Download Data completed.";
		T.hoinangcapcanh = "Would you like to upgrade ";
		T.listserver = "Select Server";
		T.SetMusic = "Sound Settings";
		T.maychu = "Server ";
		T.tuoi = "Age: ";
		T.tancong = "Attack: ";
		T.choan = "Feed";
		T.lockMap = "World Map Function is blocking.";
		T.delMess = "Delete message";
		T.khongthedung = "Cannot be used. ";
		T.about = "About";
		// The value ends right after "Version: ", so a version string is expected to follow it.
		T.textabout1 = "Knight Age Online\nVersion: ";
		T.textabout2 = "Sample Works (VN)\nSound by www.freesound.org\nMusic by audionautix.com\nFor Help: support@mail.example";
		T.nokiaprivacy = "Privacy";
		T.thoigianaptrung = "Elapsed time ";
		T.aptrung = "Hatch";
		T.nhaptaikhoan = "Enter user account";
		T.choi = "Play";
		T.moly = "Lottery";
		T.startdraw = "Start";
		T.choitiep = "Redraw";
		T.chonlai = "Reselect";
		// The count of five materials is written into the text here as well, matching
		// T.bonguyenlieu.
		T.hopNguyenLieu = "Placed five materials of the same type, I will help you.";
		T.hopThanh = "Combine";
		T.YOUNEED = "You must have";

		// === LIST =======
		T.mhang = new String[] { "I", "II", "III", "IV" };
		// Entries 0 to 5 are guild ranks from highest to lowest, and entry 6 is a status for a
		// member who has left, not a rank.
		T.mChucVuClan = new String[] { "Leader", "Deputy Leader", "Great Knight",
				"Noble Knight", "Knights of Honor", "New Members", "has left the Guild" };
		// The background music label comes first and the sound effects label second.
		T.mVolume = new String[] { "Background Music: ", "Sound: " };
		// These four headings name the character-creation choices. T.mClass lists the four
		// selectable classes that follow.
		T.textCreateChar = new String[] { "Class", "Hair", "Eye", "Head" };
		T.mClass = new String[] { "Warrior", "Assassin", "Sorcerer", "Gunner" };
		// There are two rows of two options each. Changing the number of entries changes how many
		// options each row provides.
		T.mCreateChar_HAIR = new String[][] { { "Straw", "Dust" }, { "Long", "Short" } };
		// The first row holds four colour names, in which Black and Blue each appear twice, and
		// the second row holds two face types. The rows have different lengths.
		T.mCreateChar_EYE_FACE = new String[][] { { "Black", "Blue", "Black", "Blue" }, { "Normal", "Elf" } };
		// These are the four player attributes, in the same order as the pet attributes in
		// T.mKynangPet at the end of this file.
		T.mKyNang = new String[] {"Strength", "Dexterity", "Vitality", "Intelligent"};
		// This is the opening story, with one paragraph per entry. The last two entries are empty
		// strings.
		T.story = new String[] {
				"Over 500 years ago, two ancient kingdoms collided and threw the world into chaos. The war eventually ended, but the survivors continued to live in fear as horrific monsters arose from the ashes.",
				"The Fellowship of Knights was created to protect the land and people. Stories of great bravery spread, and it was soon every child's dream to become a heroic knight.",
				"It is time for you to accept this challenge and prove you are worthy to join the Fellowship of Knights.", "","" };
		// The first entry is the option that removes the flag; the colours follow it.
		T.mColorPk = new String[] {" Take off flag ","Red","Green","Blue", "Purple", "Yellow", "Orange","Pink", "Sky blue", "Black"};
		// The two prompts are ordered as HP first, then MP.
		T.mAuto = new String[] { "Use HP potion when HP is lower than ", "Use MP potion when MP is lower than " };
		// The two priority labels hold opposite sort directions, small to large at index 0 and
		// large to small at index 1.
		T.mUtien = new String[] { "Priority: < small to large >", " Priority: < large to small >" };
		// The three loot categories, in order: items, potions and gold. T.mValueAutoItem has one
		// row of options for each of them.
		T.mAutoItem = new String[] { 
				"Items ", 
				"MP,HP ", 
				"Gold " };
		// The rows line up by position with T.mAutoItem. The item row has six options, the potion
		// row four and the gold row two. In each row the last option is the choice not to loot.
		T.mValueAutoItem = new String[][] {
				{ "Loot all", "Loot from blue items", "Loot from yellow items",
				"Loot from purple items", "Loot from orange items","Do not want to loot " },
				{ "Loot all", "Only loot HP", "Only loot MP","Do not loot" },
				{ "Loot", "Do no want to loot" } };

		// This holds a single label. Code that reads other indexes of this array would find
		// nothing there.
		T.helpMenu = new String[] { "SPACE 5" };
		// The in-progress label is at index 0 and the completed label at index 1.
		T.mQuest = new String[]{"Processing","Completed"};
		// The tutorial has ten steps, one row per step, and each string in a row is one message in
		// that step. Rows have different lengths, and empty strings still take up a position.
		T.mHelp = new String[][] {
			{"Welcome to Knight and Magic.", 
			"To MOVE, use the on-screen arrows here", 
			"Or click any place on the screen to go there",
			"",
			"Move to the flashing yellow dot now. "},
			{"To FIGHT a monster, just click on it.",
			"The small blue arrow is where you AIM",
			"",
			"Defeat monsters to gain experience and items.",
			"Hit a few more monsters now.",
			"",
			"Items you find will go to your inventory",
			"To view INVENTORY...",
			"Click here.",
			"Then click the BACKPACK icon."},
			{"You can keep everything in your inventory. ",
			"Currently, you have several HP, MP and some item. ",
			"To USE HP, just click on the red healing potion.",
			"Then click USE. ",
			"Use one now",
			"But there is a faster way.",
			"Click the healing potion again.",
			"click here",
			"and SET HOTKEY.",
			"To OPEN INVENTORY, click here.",
			"To GO BACK, click here.",
			"Do it the same for using keybiindings to mana potion. ",
			"Try to use HOT KEY when needed."},
			{"There are item in your inventory.",
			"Besides making you look pretty, they will also make you stronger.",
			"Equipping them will increase your health. ",
			"Try to equip them now.",
			"Click Choose and select Use. ",
			"So simple, right? ",
			"Whatever you equip, will appear in Inventory. ",
			"Select inventory to see what you have. ",
			"Move your cursor here."},
			{"Character information helps you know which clothes you are wearing.",
			"The left side shows character and your rate resistance to effect",
			"The right side shows attack power and defense.",
			"This is what you are wearing.",
			"When you want to equip an item in your inventory. ",
			"Choose the slot you want and change your item. ",
			"It is also a great way to compare the power of different items.",
			"Try this function when you find new loot.",
			"Now get back to your adventure.",
			"Right click to exit."},
			{"",
			"A MINI-MAP is in the top right corner.",
			"The blinking yellow dot tells you where to go.",
			"This shows your current status",
			" To VIEW TARGET INFO, touch any target and look here.",
			"To CHANGE TARGETS, just touch here.",
			"To CHANGE ACTION BARS, touch here to change.",
			"To CHAT with nearby players, click here."},
			{"One last thing, you earn ATTRIBUTE and SKILL POINTS when you level up.  Open MENU…",
			"To ADD ATTRIBUTES, click Character",
			" To ADD SKILLS, click Skill Tree"},
			{"To ADD ATTRIBUTES, click Character.",
			"You will see 4 attributes:  strength, dexterity, vitality & intelligence ",
			"Every time you level up, you will earn 1 extra point.",
			"You will also get 5 points to add to your character as you like.",
			"Look at your character info to see the difference.",
			"Try to add points into health section to see the change.",
			"Move here and click Choose.",
			"Very good.  Now see how your index increased.",
			"When you level up, your skills will also increase.",
			"Move cursor to here to see."},
			{"To ADD SKILL POINT, click here",
			"To VIEW QUESTS, click here",
			"You will learn more about active quests here",
			"This ends our tutorial. These basic tips should get you to Wolf Village safely.  For more secrets, LIKE us on FB!",
			"Every time level up will give you 1 free skill point.",
			"You can put it on any skill you think is best for you.",
			"You can reset all skill point by using Special Potion from Shop.",
			"Just select a skill and click Add point.",
			"Like before, you can also use HOT KEY to act faster.",
			"Use HOT KEY to any button and go back to check strength.",
			""},
			{"To view QUEST, click MENU in the top left corner.",
			"Move cursor here ",
			"This is menu is your quest log ",
			"The left tab shows quests you are doing.",
			"The right tab shows completed quests wanting you to return to the person asking you for help. ",
			"You will learn more about active quests here.",
			"These basic tips should get you to Wolf Village safely.  Like us on FB to learn more secrets!",
			""}
		};
		// The rows follow the ten tutorial steps in T.mHelp. Empty strings fill the positions that
		// have no text, so the non-empty hints stay at the same indexes as the T.mHelp messages
		// they go with. For example, in step 0 the move hint sits at index 2 in both arrays.
		T.mHelpPoint = new String[][] {
			{"",
			"",
			"To MOVE, use the on-screen arrows here",
			"Or click any place on the screen to go there",
			""},
			{"To FIGHT a monster, just click here.",
			"", "", "", "", "", "", "", "Choose Menu - Inventory - Character..",
			"Click here. "},
			{"", "", "To USE HP, just click on the red healing potion",
			"Then click USE.", "Use one now", "", "",
			"Click the healing potion again. ", "", "Click here. ",
			"and SET HOTKEY, then SPACE 5. ", "", ""},
			{"", "", "", "", "Click here and use. ", "", "", "",
			"Click here to open inventory. "},
			{"", "", "", "", "", "", "", "", "",
			"Click here to come back. "},
			{"",
			" The mini-map gives you a bigger view of where you are. ",
			" The blinking yellow dot shows where to go.", "",
			" To VIEW TARGET INFO, look here", " To CHANGE TARGET, just touch here",
			" To CHANGE ACTION BAR, touch here",
			" To CHAT with other players, click here.", ""},
			{"", "", " Click here"},
			{"", "", "", "", "", "", "Click here to add points.", "", "", "Click here to add skill points "},
			{"", "", "", "", "", "", "", "Choose one skill and add points", "", "", ""},
			{"", "Click here to open Quest.",
			"",
			"",
			"",
			"When you want to know more about any quest, just click here.",
			"", ""}
		};
		// The pet attributes are four entries in the same order as T.mKyNang.
		T.mKynangPet =  new String[]{"Strength", "Dexterity", "Vitality", "Intelligence"};

	}
}
