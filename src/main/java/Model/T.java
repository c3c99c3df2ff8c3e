/*
 * Holds the client's Vietnamese interface text as public static fields of T. The fields are single
 * labels, prompts and messages, plus arrays for map names, tips, quick chat, character creation,
 * auto-pickup options and the new-player guide. No field has an initializer, so each reads as null
 * until the constructor has run at least once. The fields are not final, so every later new T()
 * assigns them all again. Many strings are fragments that begin or end with a space, colon or open
 * parenthesis, and are joined at the point of use with names, numbers or other entries.
 */
package Model;

/**
 * Serves as a shared text table: callers read the static fields directly, and an instance exists
 * only as the means of running the constructor.
 */
public class T {

	/**
	 * Single-string texts. Each is null until construction and afterwards holds the literal
	 * assigned in the constructor. Since the fields are public and non-final, any code can replace
	 * a text at run time, and that replacement lasts until the constructor runs again.
	 */
	public static String antaitho;
	public static String taitho;
	public static String tathieuung;
	public static String bathieuung;
	public static String khac;
	public static String chonsv;
	public static String thanhcong;
	public static String thatbai;
	public static String dapnhanh;
	public static String members;
	public static String thoigianconlai;
	public static String hetlannap;
	public static String hide;
	public static String hidefull;
	public static String hiennguoichoi;
	public static String hoihienguoichoi;
	public static String hoiannguoichoi;
	public static String trangbi1;
	public static String trangbi2;
	public static String quaylai;
	public static String hoprac;
	public static String bonguyenlieu;
	public static String annguoichoi;
	public static String can_not_move;
	public static String NghiBan;
	public static String nhapSlogan;
	public static String hoanthanh;
	public static String nhapsai;
	public static String hoidaugia;
	public static String nhapgiaban;
	public static String daugia;
	public static String gianHang;
	public static String numberHotLine;
	public static String HotLine;
	public static String TimeThachDau;
	public static String chuaboduclo;
	public static String DucLo;
	public static String muaNhieu;
	public static String bongoc;
	public static String hopngoc;
	public static String hetNgoc;
	public static String khongbothem;
	public static String chuaboitem;
	public static String bovao;
	public static String khamNgoc;
	public static String khongcongua;
	public static String Logifail;
	public static String TisNguaNau;
	public static String del;
	public static String username;
	public static String password;
	public static String login;
	public static String menu;
	public static String select;
	public static String close;
	public static String waitLogin;
	public static String nulluserpass;
	public static String next;
	public static String server;
	public static String create;
	public static String level;
	public static String namePlayer;
	public static String nameMin6char;
	public static String back;
	public static String remember;
	public static String hotKey;
	public static String congdiem;
	public static String phim;
	public static String Lv;
	public static String giaotiep;
	public static String createChar;
	public static String buy;
	public static String diemtiemnang;
	public static String diemkynang;
	public static String nhanvat;
	public static String mainQuest;
	public static String subQuest;
	public static String viewMap;
	public static String nhan;
	public static String tra;
	public static String cancel;
	public static String quest;
	public static String chat;
	public static String noMessage;
	public static String delTabChat;
	public static String read;
	public static String view;
	public static String change;
	public static String equip;
	public static String setPoint;
	public static String cong;
	public static String danglaydulieu;
	public static String hoihuyQuest;
	public static String hoiBuy;
	public static String pleaseWait;
	public static String leftRing;
	public static String rightRing;
	public static String hoiDelItem;
	public static String nhapsoluongcanmua;
	public static String khongcovatphanphuhop;
	public static String cong1diem;
	public static String nhapsodiem;
	public static String nhohonhoacbang;
	public static String cong1kynang;
	public static String setKey;
	public static String nhatdcvatpham;
	public static String farfocus;
	public static String party;
	public static String listParty;
	public static String noParty;
	public static String invite;
	public static String mainLeave;
	public static String leave;
	public static String mainCancle;
	public static String addFriend;
	public static String nullParty;
	public static String gianhap;
	public static String lapnhom;
	public static String khacclass;
	public static String buySell;
	public static String khoa;
	public static String fullBuySell;
	public static String kynangchuass;
	public static String price;
	public static String deleteFriend;
	public static String beginChat;
	public static String listFriend;
	public static String nullFriend;
	public static String hoivaonhom;
	public static String hoilapnhom;
	public static String item;
	public static String dungitem;
	public static String use;
	public static String underlevel;
	public static String chuahoc;
	public static String yeucau;
	public static String nangluong;
	public static String delay;
	public static String timebuff;
	public static String hieuung;
	public static String timehieuung;
	public static String tanghpdung;
	public static String tangmpdung;
	public static String phamvi;
	public static String phamvilan;
	public static String somuctieu;
	public static String banthan;
	public static String moinguoi;
	public static String trongdoi;
	public static String kethu;
	public static String buff;
	public static String active;
	public static String passive;
	public static String kynang;
	public static String velang;
	public static String muonvelang;
	public static String sell;
	public static String hoisell;
	public static String LVyeucau;
	public static String yeucauketban;
	public static String chapnhan;
	public static String tuchoi;
	public static String myseft;
	public static String info;
	public static String trochuyen;
	public static String moiParty;
	public static String vucbo;
	public static String coin;
	public static String gem;
	public static String hoithoat;
	public static String exit;
	public static String dangdangnhap;
	public static String hoiFrist;
	public static String oldPlayer;
	public static String newPlayer;
	public static String register;
	public static String help;
	public static String clearData;
	public static String lienhe;
	public static String dacotaikhoan;
	public static String dagoidangky;
	public static String quenpass;
	public static String thulai;
	public static String texthelpRegister;
	public static String lostMana;
	public static String capdochuadu;
	public static String nhandc;
	public static String diemcongvao;
	public static String hoisinh;
	public static String newParty;
	public static String oso;
	public static String loimoiParty;
	public static String moikhoinhom;
	public static String giaitannhom;
	public static String roikhoinhom;
	public static String vuataonhom;
	public static String disconnect;
	public static String hoigiaodich;
	public static String huygiaodich;
	public static String khongthegiaodich;
	public static String chuyentien;
	public static String nhapsotien;
	public static String xacnhan;
	public static String giaodichthanhcong;
	public static String giatrinhapsai;
	public static String banmuongiaodich;
	public static String xincho;
	public static String setPk;
	public static String dosat;
	public static String on;
	public static String off;
	public static String hut;
	public static String voigia;
	public static String la;
	public static String tinden;
	public static String khongthecong;
	public static String changeArea;
	public static String Area;
	public static String nhapsdt;
	public static String trora;
	public static String tinnhan;
	public static String friend;
	public static String logout;
	public static String autoHP;
	public static String auto;
	public static String autoFire;
	public static String timduongtoilang;
	public static String again;
	public static String nhanNv;
	public static String traNv;
	public static String tacdunglen;
	public static String mucdohoanthanh;
	public static String khongthetraodoi;
	public static String xinchogiaodich;
	public static String xacnhangiaodich;
	public static String chuyensang;
	public static String keypad;
	public static String touch;
	public static String Ring;
	public static String menuChinh;
	public static String chucnang;
	public static String khuvuc;
	public static String chimang;
	public static String tatcasatthuong;
	public static String satthuongvatly;
	public static String satthuonglua;
	public static String satthuongdoc;
	public static String satthuongdien;
	public static String nedon;
	public static String phongthu;
	public static String hoihelp;
	public static String endHelp;
	public static String autoItem;
	public static String dangketnoilai;
	public static String vetruoc;
	public static String toitruoc;
	public static String listnull;
	public static String suckhoe;
	public static String yeusuckhoe;
	public static String strhelp;
	public static String tabtrangbi;
	public static String tabthongtin;
	public static String tabkynang;
	public static String tabnhiemvu;
	public static String tabhethong;
	public static String tabchucnang;
	public static String noichuyen;
	public static String download;
	public static String dcxuyengiap;
	public static String dcchimang;
	public static String tabhanhtrang;
	public static String phansatthuong;
	public static String mau;
	public static String khangtatcast;
	public static String xuyengiap;
	public static String satthuongbang;
	public static String giet;
	public static String nhat;
	public static String fullInven;
	public static String helpCapchar;
	public static String cauhinhthap;
	public static String naptien;
	public static String dangdungtocnay;
	public static String dasohuu;
	public static String chapnhanketban;
	public static String hang;
	public static String chuanhapsdt;
	public static String chuanhapmk;
	public static String sdtkhople;
	public static String emailkhople;
	public static String kiemtralai;
	public static String sdt;
	public static String email;
	public static String nangcapyeucau;
	public static String thongbaotuserver;
	public static String khongganmauvaophimnay;
	public static String questitem;
	public static String layra;
	public static String catvao;
	public static String nhapsoluongcanlay;
	public static String nhapsoluongcancat;
	public static String sellmore;
	public static String banhetxanh;
	public static String banhettrang;
	public static String khongcontrang;
	public static String khongconxanh;
	public static String dotrang;
	public static String doxanh;
	public static String chiphi;
	public static String nguyenlieu;
	public static String tilemayman;
	public static String hoac;
	public static String dapdo;
	public static String hoidapxuluong;
	public static String hay;
	public static String setting;
	public static String bovatphamvao;
	public static String dapbangxu;
	public static String chest;
	public static String namenaptien;
	public static String trochuyenvoi;
	public static String noEvent;
	public static String mevent;
	public static String loimoikb;
	public static String moivaoParty;
	public static String loimoigiaodich;
	public static String thachdau;
	public static String hoithachdau;
	public static String loimoithachdau;
	public static String autoBuff;
	public static String thongbao;
	public static String hoichoniconclan;
	public static String iconclan;
	public static String contentclan;
	public static String showAuto;
	public static String addmemclan;
	public static String moivaoclan;
	public static String loimoivaoclan;
	public static String clan;
	public static String bieutuong;
	public static String chuakhauhieu;
	public static String xinvaoclan;
	public static String xemdanhsach;
	public static String gop;
	public static String nhapsoxumuongop;
	public static String nhapsoluongmuongop;
	public static String doiSlogan;
	public static String doiNoiquy;
	public static String phonghacap;
	public static String nhapthongtindoi;
	public static String slogan;
	public static String noiquy;
	public static String thanhvien;
	public static String chucvu;
	public static String moiroiclan;
	public static String roiclan;
	public static String tabThuLinh;
	public static String tabBangHoi;
	public static String chattoanbang;
	public static String doithongbao;
	public static String bankhongconclan;
	public static String soluong;
	public static String donggopclan;
	public static String quyxu;
	public static String quyngoc;
	public static String hoibatdosat;
	public static String update;
	public static String minimap;
	public static String kenhthegioi;
	public static String nhapnoidung;
	public static String chatParty;
	public static String phi;
	public static String replace;
	public static String hoichuyendo;
	public static String qua;
	public static String boitemreplace;
	public static String dochuyen;
	public static String donhan;
	public static String plusnhanduoc;
	public static String noidungnhusau;
	public static String textkenhthegioi;
	public static String text2kenhthegioi;
	public static String nhanban;
	public static String khongconhiemvu;
	public static String timeyeucau;
	public static String taoCanh;
	public static String hoiTaoCanh;
	public static String Lvsudung;
	public static String nangcap;
	public static String sudungsau;
	public static String phandon;
	public static String hoiroiClan;
	public static String updateData;
	public static String updateok;
	public static String hoinangcapcanh;
	public static String listserver;
	public static String SetMusic;
	public static String maychu;
	public static String tuoi;
	public static String tancong;
	public static String choan;
	public static String lockMap;
	public static String delMess;
	public static String khongthedung;
	public static String about;
	public static String textabout1;
	public static String textabout2;
	public static String nokiaprivacy;
	public static String thoigianaptrung;
	public static String aptrung;
	public static String nhaptaikhoan;
	public static String choimoi;
	public static String moly;
	public static String startdraw;
	public static String choitiep;
	public static String choi;
	public static String chonlai;
	public static String choi_daco_TK;
	public static String daco_TK;
	public static String doi_TK_khac;
	public static String minutes;
	public static String yes;
	public static String no;
	public static String hopNguyenLieu;
	public static String hopThanh;
	public static String YOUNEED;
	public static String backBattlefield;
	public static String infoArena;
	public static String textXuongNgua;
	public static String textHoiXuongNgua;
	public static String speedUp;
	public static String Tips;
	public static String TchangSv;
	public static String TuseNgua;
	public static String chondemo;
	/**
	 * One-dimensional text lists. The constructor builds a new array object for each, so code that
	 * kept a reference from an earlier construction still sees the old array after a new T().
	 */
	public static String[] textCreateChar;
	public static String[] mClass;
	public static String[] mKyNang;
	public static String[] story;
	public static String[] mColorPk;
	public static String[] mAuto;
	public static String[] mUtien;
	public static String[] helpMenu;
	public static String[] mAutoItem;
	public static String[] mhang;
	public static String[] mChucVuClan;
	public static String[] mVolume;
	public static String[] mQuest;
	public static String[] mKynangPet;
	public static String[] mQuickChat;
	public static String[] mTips;
	public static String[] info_Quayso;
	public static String[] mapName;
	public static String[] list_sv;
	public static String[] list_sv2;
	/**
	 * Jagged two-dimensional text tables: rows may differ in length, so callers must check the
	 * length of the row they index, not of the first row.
	 */
	public static String[][] mCreateChar_HAIR;
	public static String[][] mCreateChar_EYE_FACE;
	public static String[][] mHelp;
	public static String[][] mHelpPoint;
	public static String[][] mValueAutoItem;
	/**
	 * Screen-size texts, declared after the arrays but assigned near the start of the constructor
	 * like the other single strings.
	 */
	public static String changeScrennSmall;
	public static String normalScreen;
	public static String changeSizeScreen;
	public static String xem;

	// Fills all the static texts; they stay null until an instance is created.
	public T() {
		// The single strings come first and the lists they relate to sit beside them. The order of
		// assignment matters only where one field is assigned twice, because the later statement
		// decides the value kept.
		chondemo = "Chọn 1 ô để mở";
		xem = "Xem T.tin";
		taitho = "Bật tai thỏ";
		antaitho = "Tắt tai thỏ";
		tathieuung = "Tắt hiệu ứng";
		bathieuung = "Bật hiệu ứng";
		khac = "Khác";
		chonsv = "Chọn Khu Vực";
		// Holds two entries: the first and last entries of list_sv, with list_sv's middle entry
		// left out. An index therefore does not mean the same server in both lists. Index 0
		// matches, but index 1 is list_sv's third entry, not its second.
		list_sv2 = new String[] { "Thời Đại Hiệp Sĩ", "Knight And Magic" };
		// Holds three entries, indices 0 to 2. Code that pairs a selection index with this list
		// must not use list_sv2, whose length is 2.
		list_sv = new String[] { "Thời Đại Hiệp Sĩ", "Kasatria",
				"Knight And Magic" };
		thanhcong = "Cường hóa thành công";
		thatbai = "Cường hóa thất bại";
		dapnhanh = "C.hóa nhanh";
		members = "Thành viên: ";
		thoigianconlai = "Thời gian còn lại ";
		// Holds 92 entries, indices 0 to 91. The last four are placeholders whose text carries
		// their own index: mapName[88] is "Map 88" and mapName[91] is "Map 91". That gives a quick
		// check that earlier entries have not shifted. Index 81 holds an empty string, and several
		// names recur at separate indices (the "Chuẩn bị" entry appears four times). Any index of
		// 92 or more, or below 0, throws ArrayIndexOutOfBoundsException.
		mapName = new String[] { "Ngôi Làng Nhỏ", "Làng Sói Trắng",
				"Khu mỏ", "Bìa Rừng", "Hang Lửa", "Rừng Ảo Giác", "Khe Vực",
				"Cánh Đồng Sói", "Thung Lũng Kỳ Bí", "Hồ Ký Ức", "Bãi Đất Trống",
				"Bờ Biển", "Vực Đá", "Rặng Đá Ngầm", "Nghĩa Địa Tàu Đắm", "Đầm Lầy",
				"Đền Cổ", "Hang Dơi", "Hang Sói Quỷ", "Cửa Biển", "Sa Mạc",
				"Đồi Cát", "Vực Lún", "Hố Tử Thần", "Nghĩa địa cát", "Rừng Chết",
				"Suối Ma", "Thung Lũng Đá", "Boss Guardian", "Hầm Mộ Tầng 1",
				"Hầm Mộ Tầng 2", "Hầm Mộ Tầng 3", "Hầm mộ quái vật",
				"Thành Phố Kho Báu", "Khu phía Tây", "Khu phía Đông", "Đấu Trường",
				"Rừng cao nguyên", "Con đường hiểm trở", "Vách đá cheo leo",
				"Núi Cầu Vòng", "Lối lên Thượng giới", "Đèo hoang sơ",
				"Đường xuống lòng đất", "Cây cầu ma ám", "Cổng vào Hạ giới",
				"Đấu Trường", "Đồi xác chết", "Ngã tư tử thần", "Phó bản mới",
				"Khu vườn", "Cổng thiên đàng", "Cổng địa ngục", "Chuẩn bị",
				"Làng ánh sáng", "Chuẩn bị", "Làng gió", "Chuẩn bị", "Làng sét",
				"Chuẩn bị", "Làng lửa", "Chiến trường", "Địa ngục tầng 1",
				"Rừng medusa", "Rừng Chimera", "Rừng quái vật", "Thác reo",
				"Thành phố cảng", "Khu bờ nam", "Khu bờ bắc", "Khu bờ tây",
				"Rừng chuột", "Rừng hoa đỏ", "Vịnh Caribe", "Mê cung",
				"Mê cung tầng 1", "Mê cung tầng 2", "Mê cung tầng 3",
				"Mê cung tầng 4", "Mê cung tầng cuối", "Thi đấu", "",
				"Khu mua bán", "Cửa đông", "Cửa tây", "Cửa nam", "Cửa bắc",
				"Đấu trường", "Map 88", "Map 89", "Map 90", "Map 91" };
		// Notice for a daily limit; the count itself is not kept here.
		hetlannap = "Bạn đã hết số lần nạp trong ngày";
		hide = "Ẩn";
		hidefull = "Ẩn toàn bộ";
		hiennguoichoi = "Hiện người chơi";
		hoihienguoichoi = "Bạn có muốn hiện những người chơi khác";
		hoiannguoichoi = "Bạn có muốn ẩn những người chơi khác";
		annguoichoi = "Ẩn người chơi";
		trangbi1 = "T.Bị 1";
		trangbi2 = "T.Bị 2";
		quaylai = "Quay Lại";
		hoprac = "Tạo";
		bonguyenlieu = "Nhà ngươi hãy bỏ nguyên liệu vào, ta sẽ ghép cho";
		// Seven labels, each ending with ": " so that a value can be appended directly. For
		// example, info_Quayso[1] followed by the number 5000 reads as one line. The order fixes
		// which index a caller must use for each figure.
		info_Quayso = new String[] { "Thời gian chờ còn lại: ",
				"Tổng tiền hiện tại: ", "Tỉ lệ chiến thắng: ",
				"Tổng số người tham gia: ", "Người vừa chiến thắng: ",
				"Số tiền thắng: ", "Số tiền đặt cược: " };
		// A full yes/no question, ending without punctuation.
		can_not_move = "Bạn không thể di chuyển khi đang bán hàng, Bạn có muốn nghỉ bán không";
		nhapSlogan = "Nhập tên cửa hàng";
		hoanthanh = "Hoàn Thành";
		nhapsai = "Nhập sai vui lòng nhập lại";
		hoidaugia = "Bạn có muốn bán: ";
		nhapgiaban = "Nhập giá bán";
		daugia = "Bán";
		gianHang ="Gian Hàng";
		NghiBan ="Nghỉ Bán";
		numberHotLine = "";
		HotLine = "";
		// Ends with ": " so that a countdown value can follow.
		TimeThachDau = "Thách đấu bắt đầu sau: ";
		chuaboduclo = "Hãy bỏ bùa huyền bí và vật phẩm của nhà ngươi vào rồi ta sẽ đục lỗ cho.";
		DucLo = "Đục lỗ";
		muaNhieu = "Mua Nhiều";
		bongoc = "Nhà ngươi hãy bỏ ngọc vào, ta sẽ ghép ngọc cho";
		hopngoc = "Hợp ngọc";
		hetNgoc = "Nhà ngươi đã hết ngọc loại này rồi, hãy ra ngoài đánh quái để thu thập rồi mang về đây cho ta";
		khongbothem = "Không thể bỏ thêm";
		chuaboitem = "Nhà ngươi hãy bỏ vũ khí và ngọc vào ta sẽ khảm cho.";
		bovao = "Bỏ vào";
		khamNgoc = "Khảm Ngọc";
		khongcongua = "Bạn không thú cưỡi trong hành trang.";
		Logifail = "Kết nối thất bại, vui lòng kiểm tra lại đường truyền.";
		Tips = "Tips: ";
		// Thirteen tips, indices 0 to 12. A caller choosing one at random must bound the index by
		// mTips.length, which avoids a hard-coded count when entries are added or removed.
		mTips = new String[] {
			"Nhấn giữ nút chat 2s sẽ bật khung chat nhanh.",
			"Thùng may mắn xuất hiện mỗi giờ ngẫu nhiên các bản đồ.",
			"Một bang hội có thể chiếm nhiều mỏ tài nguyên.",
			"Săn quái và thách đấu sẽ tăng điểm danh vọng.",
			"Điểm danh vọng tụt giảm nếu hiệp sĩ không hoạt động trong một thời gian.",
			"Hoàn thành phó bản có thể kiếm được trứng thú nuôi.",
			"Ghi danh chiến trường với Mr. Ballard ở Hang Lửa.",
			"Boss sẽ tái sinh sau 12 tiếng tính từ lúc bị đánh chết.",
			"Cường hóa vật phẩm sẽ ngẫu nhiên được Khúc Xương.",
			"Con Ma sẽ xuất hiện sau khi hiệp sĩ đạt level 20.",
			"Sức khỏe có thể phục hồi khi đứng yên hoặc dùng thức ăn.",
			"Đồng Tyche hiệp sĩ sẽ có thể vào khu hai giờ miễn phí.",
			"Trong khu 2 giờ tỉ lệ rớt đồ và kinh nghiệm sẽ cao hơn các khu khác." };
		// The trailing comma after the last literal is allowed in a Java array initializer and
		// adds no element, so the array has 18 entries, indices 0 to 17.
		mQuickChat = new String[] {
			"muahahaha!!!", "Đợi một chút!", "Gà quá!", "Pro quá!", "Lag quá!",
			"Party không?", "Anh em tập trung", "Đi nào anh em!",
			"Chiếm mỏ thôi mọi người", "Săn boss mọi người ơi!",
			"Đứa nào dám đồ sát ta!", "Đông quá vậy", "PK không thằng kia?",
			"Ai cho vào bang với!", "Bang tuyển thành viên chăn onl!",
			"Đi ngủ đi", "Nguy hiểm chạy lẹ!!!", "Cứu tôi với HELP!!", };
		TchangSv = "Bạn vừa chuyển qua Server Việt Nam, vui lòng sử dụng tài khoản khác để đăng nhập";
		TuseNgua = "Thú cưỡi";
		TisNguaNau = "Xuống ngựa để tấn công!";
		speedUp = "Tăng tốc";
		textXuongNgua = "Xuống Ngựa";
		// Both operands are literals, so the concatenation is a compile-time constant and the
		// field receives a single string. The first part ends with a comma and the second starts
		// with a space, which gives the joined text its spacing.
		textHoiXuongNgua = "Ngựa sẽ bị mất khi xuống ngựa,"
				+ " Bạn có muốn xuống ngựa không ?";
		infoArena = "Thông tin chiến trường:";
		backBattlefield = "Tham gia chiến trường sau: ";
		yes = "Đồng ý";
		no = "Không";
		choimoi = "Chơi Mới";
		choi_daco_TK = "Chơi Tiếp";
		daco_TK = "Có Tài Khoản";
		doi_TK_khac = "Đổi Tài Khoản";
		minutes = "phút";
		// Toggle labels for the two screen sizes and the matching confirmation, which asks whether
		// to quit the game to apply the change.
		changeScrennSmall = "Màn hình nhỏ";
		normalScreen = "Màn hình lớn";
		changeSizeScreen = "Bạn có muốn thoát game để thay đổi màn hình không ? ";
		del = "Xóa";
		username = "Tài khoản";
		password = "Mật khẩu";
		login = "Đăng nhập";
		menu = "Menu";
		select = "Chọn";
		close = "Đóng";
		waitLogin = "Đang đăng nhập vui lòng chờ.";
		nulluserpass = "Vui lòng nhập tên và mật khẩu.";
		next = "Tiếp";
		server = "Server";
		create = "Tạo";
		// The colon and space let a level number follow directly, as in level + 12.
		level = "Cấp: ";
		Lv = "Lv";
		namePlayer = "Tên nhân vật";
		// The message asks for a name longer than five characters, meaning six or more. No length
		// check is done in this class, so any validation elsewhere must agree with this wording.
		nameMin6char = "Tên nhân vật phải dài hơn 5 ký tự.";
		back = "Trở về";
		remember = "Nhớ mật khẩu";
		hotKey = "Phím tắt";
		congdiem = "Cộng điểm";
		phim = "Phím ";
		giaotiep = "Giao tiếp";
		createChar = "Tạo mới";
		buy = "Mua";
		// These two labels end with ": " so that a point count can follow.
		diemtiemnang = "Điểm tiềm năng: ";
		diemkynang = "Điểm kỹ năng: ";
		nhanvat = "Nhân vật: ";
		mainQuest = "Nhiệm vụ chính:";
		subQuest = "Nhiệm vụ phụ:";
		viewMap = "Bản đồ";
		nhan = "Nhận";
		tra = "Hoàn thành";
		cancel = "Hủy";
		quest = "Nhiệm vụ";
		chat = "Chat";
		noMessage = "Bạn không có tin nhắn";
		delTabChat = "Đóng tab này";
		read = "Đọc";
		view = "Xem";
		change = "Thay đổi";
		equip = "Trang bị";
		setPoint = "Cộng điểm";
		cong = "Cộng";
		danglaydulieu = "Đang lấy dữ liệu";
		// Question prefixes ending with a space. The caller appends the quest or item name, and
		// adds any closing punctuation itself.
		hoihuyQuest = "Bạn có muốn hủy nhiệm vụ ";
		hoiBuy = "Bạn muốn mua ";
		pleaseWait = "Vui lòng chờ.";
		leftRing = "Nhẫn trái";
		rightRing = "Nhẫn phải";
		hoiDelItem = "Bạn muốn bỏ ";
		nhapsoluongcanmua = "Nhập số lượng cần mua:";
		khongcovatphanphuhop = "hành trang không có vật phẩm phù hợp.";
		// These two texts end with a space, so a stat or skill name is appended after them.
		cong1diem = "Bạn muốn công 1 điểm vào ";
		nhapsodiem = "Nhập vào số điểm bạn muốn cộng vào ";
		// Opens with a space and an open parenthesis and has no closing one. The caller appends
		// the limit and the ")" itself, for example nhapsodiem + name + nhohonhoacbang + 5 + ")".
		nhohonhoacbang = " (nhỏ hơn hoặc bằng ";
		cong1kynang = "Bạn muốn công 1 diểm vào kỹ năng ";
		setKey = "Gán phím";
		nhatdcvatpham = "Nhặt được vật phẩm";
		farfocus = "Mục tiêu ở quá xa";
		party = "Đội nhóm";
		noParty = "Bạn không có nhóm.";
		invite = "Mời thêm";
		mainLeave = "Yêu cầu rời đội";
		leave = "rời đội";
		mainCancle = "Giải tán đội";
		addFriend = "Kết bạn";
		nullParty = "Không có đội ở gần";
		gianhap = "Gia nhập";
		lapnhom = "Tạo nhóm";
		khacclass = "Bạn không thể dùng đồ của trường phái khác.";
		listParty = "Danh sách nhóm";
		buySell = "Giao dịch";
		khoa = "Khóa";
		// States a cap of nine items per trade. The cap is not checked here.
		fullBuySell = "Mỗi lần giao dịch tối đa 9 vật phẩm.";
		kynangchuass = "Kỹ năng chưa sẵn sàng";
		price = "Giá";
		deleteFriend = "Bạn muốn xóa người này ra khỏi danh sách?";
		beginChat = "Trò chuyện với ";
		listFriend = "Danh Sách Bạn Bè";
		nullFriend = "Làm quen nhiều người hơn nào.";
		hoivaonhom = "Bạn muốn vào đội ";
		hoilapnhom = "Bạn muốn lập 1 đội?";
		item = "Vật phẩm";
		dungitem = "Bạn muốn dùng vật phẩm này?";
		use = "Sử dụng";
		underlevel = "Cấp độ chưa đủ.";
		chuahoc = "Chưa học kỹ năng này.";
		yeucau = "Yêu cầu ";
		// First assignment of nangluong, with a cost label for skill details. A second assignment
		// further down replaces it before the constructor returns.
		nangluong = "Hao tốn MP: ";
		delay = "thời gian hồi: ";
		timebuff = "thời gian hổ trợ: ";
		hieuung = "hiệu ứng: ";
		timehieuung = "thời gian h.ứng: ";
		// Skill-detail labels ending with ": " for the value that follows.
		tanghpdung = "tăng HP nạp: ";
		tangmpdung = "tăng MP nạp: ";
		phamvi = "Phạm vi: ";
		phamvilan = "Phạm vi lan: ";
		somuctieu = "Số mục tiêu: ";
		// Target words with no colon or space, for use after a label such as tacdunglen.
		banthan = "bản thân";
		moinguoi = "mọi người";
		trongdoi = "đội";
		kethu = "đối thủ";
		buff = "Bổ trợ";
		active = "Tấn công";
		passive = "Bị động";
		kynang = "Kỹ năng ";
		velang = "Về làng";
		muonvelang = "Bạn có muốn về làng hồi máu?";
		sell = "Bán";
		hoisell = "Bạn muốn bán ";
		LVyeucau = "Lv yêu cầu: ";
		// The leading space and the lack of a subject show that this text follows another piece,
		// typically a player name placed in front of it.
		yeucauketban = " muốn kết bạn. Bạn có đồng ý không?";
		chapnhan = "Chấp nhận";
		tuchoi = "Từ chối";
		myseft = "Hành Trang - Nhân vật";
		info = "Thông tin";
		trochuyen = "Trò chuyện";
		moiParty = "Mời vào nhóm";
		vucbo = "Vứt bỏ";
		coin = "vàng";
		gem = "ngọc";
		hoithoat = "Bạn muốn thoát khỏi trò chơi";
		exit = "Thoát";
		dangdangnhap = "Đang kết nối đến máy chủ. Vui lòng chờ.";
		hoiFrist = "Bạn đã từng chơi và có tài khoản Hiệp Sĩ Online từ trước?";
		oldPlayer = "Đã có";
		newPlayer = "Chưa có";
		register = "Đăng ký";
		help = "Hỗ trợ";
		clearData = "Xóa dữ liệu";
		lienhe = "Bạn có muốn lấy lại (hoặc đổi) mật khẩu?";
		dacotaikhoan = "Đã có tài khoản";
		dagoidangky = "Đã gởi thông tin đăng ký. Vui lòng chờ xác nhận.";
		quenpass = "Quên m.khẩu";
		thulai = "Quá trình xử lý quá lâu.Bạn vui lòng thử lại.";
		texthelpRegister = "Nhập số di động hoặc email và chọn 1 mật khẩu để đăng ký";
		lostMana = "Không đủ năng lượng.";
		capdochuadu = "Cấp độ bạn chưa đủ";
		// Starts with a full stop and ends with a colon, so it closes a preceding sentence and
		// introduces a reward list after it.
		nhandc = ". Bạn sẽ nhận được:";
		diemcongvao = " điểm cộng vào ";
		hoisinh = "Hồi sinh";
		newParty = "Tạo đội mới";
		oso = "ô số ";
		// These invitation texts open with a space, so the inviting player's name goes in front of
		// them.
		loimoiParty = " muốn mời bạn vào nhóm. Bạn có đồng ý không?";
		moikhoinhom = "Bạn đã bị mời khỏi nhóm.";
		giaitannhom = "Nhóm bạn đã bị giải tán.";
		roikhoinhom = "Bạn đã rời khỏi nhóm.";
		vuataonhom = "Nhóm của bạn vừa được tạo thành công.";
		disconnect = "Bạn bị mất kết nối với máy chủ.";
		hoigiaodich = " muốn mời bạn giao dịch. Bạn có đồng ý không?";
		// Ends mid-sentence after a space, so the wager amount is appended.
		hoithachdau = " gởi cho bạn một lời mời thách đấu. Mức cược là ";
		huygiaodich = "Giao dịch của bạn đã bị hủy.";
		khongthegiaodich = "Bạn không thể giao dịch vật phẩm nhiệm vụ";
		chuyentien = "Chuyển tiền";
		// States an upper bound on the amount in its text. Comparing the entered amount with that
		// bound, or with the player's money (giatrinhapsai), happens outside this class.
		nhapsotien = "Nhập vào số tiền bạn muốn giao dịch (nhỏ hơn bằng 10 triệu).";
		xacnhan = "Xác nhận";
		giaodichthanhcong = "Giao dịch đã hoàn tất.";
		giatrinhapsai = "Giá trị nhập nhiều hơn số tiền bạn đang có.";
		banmuongiaodich = "Bạn đã kiểm tra kỹ và muốn giao dịch?";
		xincho = "Xin chờ";
		setPk = "Đeo cờ";
		dosat = "đồ sát";
		on = "Bật";
		off = "Tắt";
		hut = "né đòn";
		voigia = "Với giá ";
		la = "là";
		tinden = "Tin đến";
		// Ends with a space, so the maximum number of points is appended.
		khongthecong = "Số điểm cộng tối đa của bạn là ";

		// Ends with a space, for appending an area number to form a heading.
		changeArea = "Chuyển khu vực";
		Area = "Khu ";
		nhapsdt = "Nhập số điện thoại, email";
		trora = "Đóng trò chuyện";
		tinnhan = "Tin nhắn";
		friend = "Bạn bè";
		logout = "Đăng xuất";
		// These auto-feature labels begin with a space, so they can follow a checkbox mark or a
		// state word.
		autoHP = " Tự bơm máu";
		auto = "Tự động";
		autoFire = " Tự động đánh";
		timduongtoilang = "phải mau tìm tới làng sói trắng theo lời mẹ thôi.";
		again = "Thử lại";
		// These two quest prefixes end with a space, for appending the quest name.
		nhanNv = "Nhận NV ";
		traNv = "Trả NV ";
		tacdunglen = "Tác dụng lên";
		mucdohoanthanh = "Mức độ hoàn thành ";
		khongthetraodoi = "Không thể trao đổi vật phẩm này";
		// The two parts join around a player name: xinchogiaodich + name + xacnhangiaodich.
		xinchogiaodich = "xin chờ ";
		xacnhangiaodich = " xác nhận giao dịch";
		chuyensang = "Chuyển sang ";
		keypad = "keypad";
		touch = "touch";
		Ring = "Nhẫn";
		menuChinh = "MENU";
		chucnang = "Chức năng";
		khuvuc = "Khu vực";

		// Stat labels, each ending with ": ", so that a number or percentage can follow directly.
		chimang = "Chí mạng: ";
		tatcasatthuong = "Tất cả sát thương: ";
		satthuongvatly = "Sát thương vật lý: ";
		satthuonglua = "Sát thương lửa: ";
		satthuongdoc = "Sát thương độc: ";
		satthuongdien = "Sát thương điện: ";
		nedon = "Né đòn: ";
		phongthu = "Phòng thủ: ";

		hoihelp = "Bạn có muốn thực hiện phần hướng dẫn người chơi mới. Vui lòng chọn Tiếp nếu muốn, Hủy nếu không. Bạn cũng có thể tắt hướng dẫn bằng cách vào menu - chức năng - tắt hướng dẫn";
		endHelp = "Tắt hướng dẫn";
		dangketnoilai = "Đang kết nối lại. Vui lòng chờ.";
		vetruoc = "Về trang ";
		toitruoc = "Tới trang ";
		listnull = "Không có ai trong danh sách";
		// Short health prefix for a compact display, paired with yeusuckhoe for the shortage
		// message.
		suckhoe = "Sk: ";
		yeusuckhoe = "Không đủ sức khỏe";
		// Tab titles. The inventory title alone keeps a trailing space.
		tabhanhtrang = "Hành Trang ";
		tabtrangbi = "Trang Bị";
		tabthongtin = "Nhân Vật";
		tabkynang = "Kỹ Năng";
		tabnhiemvu = "Nhiệm Vụ";
		tabhethong = "Thiết Lập";
		tabchucnang = "Chức Năng";
		// One string whose embedded \n characters divide it into sections, each followed by items
		// indented with two spaces. The whole text is a single constant built from literals, so
		// adding a line means adding one more "+ ..." part and keeping its newline.
		strhelp = "-Phím bấm\n  + Dùng các phím điều hướng hoặc 2,4,6,8 để di chuyển.\n"
				+ "  + Phím 5 (hoặc phím giữa),1,3,7,9 để sử dụng các tuyệt chiêu và bơm máu, năng lượng.\n"
				+ "  + Phím * để bật khung chat, phím 0 để chuyển tab dùng tuyệt chiêu.\n"
				+ "-NPC\n"
				+ "  +Lisa và Emma: Bán máu, năng lượng và phục hồi thể lực.\n"
				+ "  +Doubar và Alisama: Bán các trang bị như áo, quần, gang tay ...\n"
				+ "  +Aman và Amin: rương đồ của bạn sẽ rất an toàn khi có họ.\n"
				+ "  +Hammer và Black eye: Bán vũ khí.\n"
				+ "  +Đá dịch chuyển: giúp bạn đi lại giữa các khu vực với nhau.\n"
				+ "  +Zulu: thầy phù thủy giúp bạn thay đổi kiểu tóc và cũng là người giao các nhiệm vụ hằng ngày.\n"
				+ "  +Pháp sư: là người bán nguyên liệu cũng như giúp bạn cường hóa trang bị.\n"
				+ "  +Zoro và Benjamin: sẽ giúp bạn tạo Bang hội, và các vật phẩm Bang cũng được bán từ họ.\n"
				+ "  +Phó thống lĩnh: là người đưa bạn đến các Phó bảng.\n"
				+ "  +Tiên cánh: sẽ giúp bạn có được những đôi cánh sức mạnh và cũng rất đẹp đấy.";
		noichuyen = "Nói chuyện";
		download = "Tải";
		// Lower-case effect words without a colon, for use inside a sentence rather than as
		// labels.
		dcchimang = "chí mạng";
		dcxuyengiap = "xuyên giáp";
		mau = "Máu: ";
		khangtatcast = "Kháng tất cả sát thương: ";
		xuyengiap = "Xuyên giáp: ";
		// Second assignment of nangluong. It runs after the one in the skill-detail block, so once
		// the constructor returns the field holds this ": " label.
		nangluong = "Năng lượng: ";
		satthuongbang = "Sát thương băng: ";
		phansatthuong = "Phản sát thương: ";
		// These two prefixes end with a space, for a target or item name that follows.
		giet = "Diệt ";
		nhat = "Nhặt ";
		autoItem = " Tự nhặt đồ";
		fullInven = "Hành trang đầy";
		helpCapchar = "Hãy bấm đúng các ký tự gợi ý để tiêu diệt con ma!";
		cauhinhthap = " cấu hình thấp";
		naptien = "Nạp";
		dangdungtocnay = "Bạn đang sử dụng bộ tóc này.";
		dasohuu = "Đã sở hữu";
		chapnhanketban = " đã chấp nhận lời mời kết bạn.";
		hang = "Hạng";
		chuanhapsdt = "Bạn chưa nhập email hoặc số di động.";
		chuanhapmk = "Bạn chưa nhập mật khẩu";
		// An error text that includes example input formats. The format check itself is not done
		// in this class.
		sdtkhople = "Số di động không hợp lệ. Xin nhập theo mẫu 0912345678 hoặc 84918765432";
		emailkhople = "Email không hợp lệ. Xin nhập theo mẫu tencuaban@yahoo.com hoặc tencuaban@gmail.com";
		kiemtralai = "Xin kiểm tra chính xác để có thể lấy lại được tài khoản trong trường hợp quên mật khẩu.";
		sdt = "Số di động: ";
		email = "Địa chỉ mail: ";
		nangcapyeucau = "Nâng cấp cần: Lv ";
		thongbaotuserver = "Thông báo từ server";
		khongganmauvaophimnay = "Vật phầm không thể gán vào phím này.";
		questitem = "Vật phẩm nhiệm vụ";
		layra = "Lấy ra";
		catvao = "Cất vào";
		nhapsoluongcanlay = "Nhập số lượng cần lấy ra:";
		nhapsoluongcancat = "Nhập số lượng cần cất vào:";
		sellmore = "Bán nhiều";
		banhetxanh = "Bán hết đồ xanh +0";
		banhettrang = "Bán hết đồ trắng +0";
		khongconxanh = "Không còn món đồ xanh nào trong hành trang.";
		khongcontrang = "Không còn món đồ trắng nào trong hành trang.";
		// These two fragments open with a space and end with a full stop, so they finish a
		// sentence that starts with a count, as in 3 + dotrang.
		dotrang = " đồ trắng.";
		doxanh = " đồ xanh.";
		chiphi = "Chi phí:";
		nguyenlieu = "Nguyên liệu:";
		tilemayman = "Tỉ lệ may mắn:";
		// Joining words padded with spaces on both sides, placed between two costs or options.
		hoac = " hoặc ";
		dapdo = "Cường hóa";
		// These two questions end with a space, for appending the cost wording, which may be built
		// with hoac or hay.
		hoidapxuluong = "Mi muốn cường hóa trang bị bằng ";
		hay = " hay ";
		setting = "Cài đặt";
		bovatphamvao = "Hãy bỏ trang bị muốn cường hóa vào, ta sẽ giúp mi.";
		dapbangxu = "Mi muốn cường hóa trang bị này với ";
		chest = "Rương đồ";
		namenaptien = "Nạp tiền";

		trochuyenvoi = "Trò chuyện với ";
		noEvent = "Danh sách rỗng";
		mevent = "Sự kiện";
		loimoikb = "Yêu cầu kết bạn.";
		moivaoParty = "Mời bạn vào nhóm.";
		loimoigiaodich = "Mời bạn giao dịch.";
		thachdau = "Thách đấu";
		loimoithachdau = "Lời mời thách đấu.";
		autoBuff = "Tự động Buff";
		thongbao = "Thông báo";
		hoichoniconclan = "Bạn muốn chọn biểu tượng này cho clan của mình?";
		iconclan = "Biểu tượng Clan";
		contentclan = "Biểu tượng đặc trưng cho bang hội.";
		// Leading space, for appending after an auto label.
		showAuto = " hiện thông tin";
		addmemclan = "Mời vào Bang";
		// Leading space, so the inviting player's name goes in front of it.
		moivaoclan = " muốn mời bạn gia nhập Bang.";
		loimoivaoclan = "Lời mời vào Bang.";
		clan = "Bang hội";
		bieutuong = "Biểu tượng: ";
		chuakhauhieu = "chưa có khẩu hiệu.";
		xinvaoclan = "Xin vào Hội";
		xemdanhsach = "Danh sách thành viên";
		gop = "Góp ";
		nhapsoxumuongop = "Nhập số vàng bạn muốn góp vào Bang hội.";
		nhapsoluongmuongop = "Nhập số ngọc bạn muốn góp vào Bang hội.";
		doiSlogan = "Thay đổi khẩu hiệu";
		doiNoiquy = "Thay đổi nội quy";
		phonghacap = "Phong/Hạ cấp";
		nhapthongtindoi = "Vui lòng nhập thông tin bạn muốn thay đổi.";
		slogan = "Khẩu hiệu";
		noiquy = "Nội quy";
		thanhvien = "Thành viên";
		chucvu = "Chức vụ: ";
		moiroiclan = "Yêu cầu rời Bang";
		roiclan = "Rời Bang";
		tabThuLinh = "Thủ lĩnh";
		tabBangHoi = "Bang Hội";
		chattoanbang = "Chat Bang";
		doithongbao = "Thay đổi thông báo";
		bankhongconclan = "Bạn không còn trong Bang.";
		soluong = "Số lượng: ";
		donggopclan = "Đóng góp Bang";
		// These two fund labels end with ": " so that an amount can follow.
		quyxu = "Quỹ xu: ";
		quyngoc = "Quỹ ngọc: ";
		hoibatdosat = "Bạn muốn bật chế độ đồ sát?";
		update = "Cập nhật";
		minimap = "Bản đồ nhỏ";
		textkenhthegioi = "Chat kênh Thế giới";
		// Ends with " - " so that the sender or the message can follow the channel tag.
		text2kenhthegioi = "Kênh TG - ";
		// Built as a sentence together with noidungnhusau and the message text: kenhthegioi + fee
		// + noidungnhusau + text.
		kenhthegioi = "Bạn có muốn chat kênh thế giới ";
		noidungnhusau = " với nội dung như sau:";
		nhapnoidung = "Nhập nội dung";
		chatParty = "Chat đội nhóm";
		phi = "Phí";
		replace = "Chuyển hóa";
		// The two halves join around the item names: hoichuyendo + first + qua + second.
		hoichuyendo = "Mi có muốn chuyển cấp cường hóa từ ";
		qua = " qua ";
		dochuyen = "Đồ chuyển: ";
		donhan = "Đồ nhận: ";
		plusnhanduoc = "Kết quả chuyển hóa:";
		boitemreplace = "Hãy bỏ 2 vật phẩm muốn hoán đổi cường hóa vào. Phần còn lại cứ để ta.";
		nhanban = "nhân bản";
		khongconhiemvu = "Không có nhiệm vụ";
		timeyeucau = "Thời gian ncấp: ";
		taoCanh = "Tạo cánh";
		hoiTaoCanh = "Hiệp sĩ có muốn tạo ";
		Lvsudung = "cấp độ yêu cầu ";
		nangcap = "nâng cấp";
		sudungsau = "Sử dụng sau ";
		phandon = "Phản đòn";
		hoiroiClan = "Bạn muốn rời khỏi Bang hội?";
		updateData = "Đang cập nhật dữ liệu, vui lòng chờ!";
		updateok = "Dữ liệu mới đã được cập nhật.";
		hoinangcapcanh = "Hiệp sĩ có muốn nâng cấp ";
		listserver = "Chọn Máy Chủ";
		SetMusic = "Âm thanh";
		maychu = "Máy chủ ";
		tuoi = "Tuổi: ";
		tancong = "Tấn công: ";
		choan = "Cho ăn";
		lockMap = "Chức năng bản đồ đang tạm khóa.";
		delMess = "Xóa sự kiện";
		khongthedung = "Không thể sử dụng.";
		about = "Giới thiệu";
		// Ends with "Version: " so that a version value can be appended. The line break inside
		// keeps the title and the version on separate lines.
		textabout1 = "Knight Age Online\nVersion: ";
		// A multi-line credits text, built from four literals joined with \n into one constant.
		textabout2 =   "Example Games (VN)\n"
				                          + "Sound by www.freesound.org\n"
				                     	  + "Music by audionautix.com\n"
										  + "For Help: support@games.example";
		nokiaprivacy = "Điều khoản";
		thoigianaptrung = "Thời gian nở ";
		aptrung = "Ấp Trứng";
		nhaptaikhoan = "Nhập tài khoản (nếu có)";
		choi = "Chơi";
		moly = "Mở ly";
		startdraw = "Bắt đầu";
		choitiep = "Chơi tiếp";
		chonlai= "Chọn lại";
		// States that five materials of the same kind and level are needed. The count is not
		// enforced here.
		hopNguyenLieu= "Hãy đặt vào 5 nguyên liệu cùng loại, cấp muốn hợp, ta sẽ giúp cho. ";
		hopThanh = "Hợp thành";
		YOUNEED = "Bạn cần phải có";
		// Four rank words, indices 0 to 3 for first to fourth place. A rank above four has no
		// entry and would throw if used as an index.
		mhang = new String[] {"Nhất","Nhì","Ba","Tư"};
		// Seven clan positions, indices 0 to 6, from the highest rank down. Index 6 marks a member
		// who has left the clan, so a position index at or past 7 has no text. The statement that
		// follows assigns an equal array again, so the values kept are the same.
		mChucVuClan = new String[] {"Thủ Lĩnh","Phó Chỉ Huy","Đại Hiệp Sĩ","Hiệp Sĩ Cao Quý","Hiệp Sĩ Danh Dự","Thành Viên Mới","Đã rời khỏi Bang"};
		mChucVuClan = new String[] {"Thủ Lĩnh","Phó Chỉ Huy","Đại Hiệp Sĩ","Hiệp Sĩ Cao Quý","Hiệp Sĩ Danh Dự","Thành Viên Mới","Đã rời khỏi Bang"};
		// Two paragraphs of intro text, shown in index order.
		story = new String[] {
				"Hơn 500 năm trước khi chiến tranh giữa hai vương quốc Thượng giới và Hạ giới nổ ra, dân chúng không có được một ngày bình yên. Họ luôn phải sống trong tâm trạng lo lắng không chỉ bởi cuộc chiến mà còn những câu chuyện về sự xuất hiện của rất nhiều quái vật sống dậy từ cõi chết.",
				"Chính vì thế những Hiệp Sĩ của tự do xuất hiện với sứ mệnh làm thay đổi cả thế giới, thời đại của những Hiệp Sĩ bắt đầu." };
		// Four group labels, in the same count and order as mKyNang's four attributes.
		mKynangPet = new String[] {"Nhóm SM","Nhóm KL","Nhóm TL","Nhóm TT"};
		// Two volume labels ending with ": ", index 0 for music and 1 for effects.
		mVolume = new String[] {"Nhạc nền: ","Hiệu ứng: "};
		// Four character-creation headings. The class list and the two appearance tables below
		// give the choices offered under them.
		textCreateChar = new String[] { "Trường phái", "Tóc", "Mắt",
				"Đầu" };
		// Four class names, indices 0 to 3.
		mClass = new String[] { "Chiến Binh", "Sát thủ", "Pháp Sư", "Xạ Thủ" };
		// A 2x2 table of hair options: each row holds two names.
		mCreateChar_HAIR = new String[][] { { "Rơm", "Bụi" }, { "Dài", "Ngắn" } };
		// Jagged table of eye and face options. Row 0 has four entries, with two colour names each
		// listed twice, and row 1 has two. Indexing row 1 with 2 or 3 throws.
		mCreateChar_EYE_FACE = new String[][] { { "Đen", "Xanh", "Đen", "Xanh" },
				{ "Tròn", "Yêu tinh" } };
		// Four attribute names. Their order is the order of the four stats described in guide
		// stage 7.
		mKyNang = new String[] { "Sức Mạnh",
				"Khéo Léo", "Thể Lực", "Tinh Thần" };
		// Ten entries, indices 0 to 9. Index 0 is the text for taking the flag off, and indices 1
		// to 9 are colour names. A colour choice therefore maps to a non-zero index.
		mColorPk = new String[] {
				"Tháo cờ", "Đỏ", "Xanh lá", "Xanh dương", "Tím", "Vàng",
				"Cam", "Hồng", "Xanh da trời", "Đen" };
		// Two thresholds, index 0 for HP and 1 for MP. Each ends with a space, so the limit value
		// is appended.
		mAuto = new String[] { "Sử dụng HP khi còn dưới ",
				"Sử dụng MP khi còn dưới " };
		// The two sort-order captions, smallest-first at index 0 and largest-first at index 1.
		mUtien = new String[] {
				"Ưu tiên: < nhỏ đến lớn >", "Ưu tiên: < lớn đến nhỏ >" };
		// Three pickup categories: items, potions and gold.
		mAutoItem = new String[] { "Vật phẩm: ", "MP,HP: ", "Vàng: " };
		// One row of choices per mAutoItem label, in the same order. Row lengths are 6, 4 and 2,
		// so mValueAutoItem[1].length is 4. The last entry of every row is the "don't pick up"
		// choice, so the final index of each row (5, 3 and 1) means no pickup.
		mValueAutoItem = new String[][] {
				{ "nhặt tất cả", "nhặt từ đồ xanh", "nhặt từ đồ vàng",
						"nhặt từ đồ tím", "nhặt từ đồ cam", "không nhặt" },
				{ "nhặt tất cả", "chỉ nhặt HP", "chỉ nhặt MP", "không nhặt" },
				{ "nhặt", "không nhặt" } };
		// A single hint entry, index 0.
		helpMenu = new String[] { "chọn vào đây" };
		// Quest states: index 0 is in progress and index 1 is done.
		mQuest = new String[] { "đang làm", "đã xong" };
		// The new-player guide for key-based input, in ten stages (rows 0 to 9), each a sequence
		// of steps. Row lengths are 5, 10, 13, 9, 10, 8, 3, 10, 11 and 8. Some steps are empty
		// strings, at positions 2 and 5 of row 1, position 0 of row 5, and the last entry of rows
		// 8 and 9. Changing the number of steps in a row also requires changing the same row of
		// mHelpPoint.
		mHelp = new String[][] {
				{ "Chào mừng bạn đến với thế giới của các hiệp sĩ",
						"Sau đây là phần hướng dẫn người chơi mới",
						"Dùng phím 2 để đi lên, 8 đi xuống, 4 khi qua trái và 6 nếu muốn sang phải.",
						"Bạn cũng có thể sử dụng các phím điều hướng để di chuyển theo ý mình",
						"Giờ bạn hãy di chuyển đến vị trí màu vàng trên màn hình" },
				{ "Rất tốt,tiếp theo bạn hãy dùng phím 5 hoặc phím chọn để đánh 1 con quái.",
						"Dấu mũi tên phía trên chính là dấu hiệu nhận biết bạn đang nhắm tới con quái đó",
						"",
						"Giết 1 con quái cũng dễ thôi đúng không nào. Khi đánh vào những con quái bạn sẽ nhận được một lượng điểm kinh nghiệm.",
						"Ngoài ra còn có thể nhặt được vật phẩm nữa. Giờ hãy thử đánh vài con quái để kiểm chứng nhé.",
						"",
						"Vật phẩm bạn nhặt được sẽ cất vào trong hành trang",
						"Hãy vào hành trang xem ta có gì trong đấy nào",
						"Để vào đó bạn hãy nhấn phím chọn trái",
						"Nhấn chọn trái để vào hành trang." },
				{ "Đây là hành trang nơi cất giữ mọi thứ cho bạn",
						"Hiện thời bạn đang có một vài bình máu, năng lượng và cả 1 vật pham.",
						"Hãy thử sử dụng bình máu bằng cách di chuyển khung chọn màu trắng đến bình máu",
						"Bấm phím chọn trái và chọn mục sử dụng",
						"Nhấn phím chọn và chọn sử dụng",
						"Rất tốt, ngoài ra bạn còn có thể dùng các bình máu và năng lượng bằng một cách nữa",
						"Đó là gắn chúng vào phím tắt để có thể thao tác nhanh",
						"Hãy lại di chuyển khung chọn tới bình máu 1 lần nữa và nhấn chọn.",
						"Lần này thì hãy chọn gán phím và chọn 1 phím mà bạn thấy là thuận tay nhất nha.",
						"Nhấn phím chọn và chọn mục gán phím",
						"Nhấn phím chọn và chọn mục gán phím",
						"Việc sử dụng năng lượng cũng tương tự như thế.",
						"Bạn hãy thử dùng và gắn phím khi cần thiết nha." },
				{ "Trong hành trang của bạn còn có thêm 1 vật phẩm",
						"Ngoài tác dụng làm đẹp thì vật phẩm này còn giúp bạn mạnh mẽ hơn đấy",
						"Việc mang nó cũng tương tự như là sử dụng máu",
						"Giờ bạn thử đeo nó vào nha",
						"Nhấn phím chọn rồi chọn mục sử dụng",
						"Cũng đơn giản thôi phải không nào.",
						"Bất cứ vật phẩm nào bạn mặc trên người sẽ xuất hiện trong Trang bị",
						"Và đây chính là Trang bị của bạn hãy chọn vào để xem ta có gì nào ",
						"Di chuyển khung chọn tới đây" },
				{ "Đây chính là phần Trang bị giúp cho bạn biết được mình đang có những gì trên người",
						"Phần bên trái hiển thị nhân vật và thông tin sức khỏe,điểm pk của bạn",
						"Bên phải là thông tin về sát thương, phòng thủ và % kháng bạn đang có",
						"Còn dưới này là chính là các vật phẩm bạn đang có trên người",
						"Khi bạn có một món đồ trong Hành trang và muốn mặc vào người",
						"Bạn cũng có thể vào đây chọn đúng vị trí tương ứng và chọn thay đổi",
						"Ngoài ra nó còn giúp bạn so sánh khi có nhiều món đồ cùng loại nữa",
						"Hãy thử chức năng này khi bạn nhặt dc 1 vài món đồ nào đó",
						"Giờ hãy trở ra để tiếp tục cuộc phiêu lưu thôi",
						"Nhấn phím chọn phải để thoát ra" },
				{ "",
						"Đây là bản đồ nhỏ giúp bạn có 1 góc nhìn lớn hơn về khu vực đang đứng",
						"Hãy chú ý đến điểm chớp màu vàng trên bản đồ đó chính là nơi bạn cần đến",
						"Phần thông tin về máu, năng lượng, cấp độ của bạn là đây.",
						"Khi bạn chọn đến 1 mục tiêu nào đó thì thông tin mục tiêu sẻ hiện ở đây.",
						"Nếu muốn thay đổi mục tiêu bạn chỉ cần nhấn phím chọn phải.",
						"Bạn có đến 2 thanh kỹ năng hãy dùng phím 0 thay đổi",
						"Phím * dùng để chat và phím # sẽ giúp bạn mở phần sự kiện của mình." },
				{ "Bạn vừa lên được 1 cấp, và sẽ có rất nhiều điều hay ho khi lên cấp mà bạn cần phải biết",
						"Giờ thì hãy vào Hành Trang - Nhân vật xem nào.", "Nhấn chọn trái để vào hành trang" },
				{ "Đây là phần Thông tin nơi cung cấp cho bạn mọi thứ về chỉ số của bản thân",
						"Đây là 4 mục Sức mạnh, Khéo léo, Thể lực, Tin thần.",
						"Mỗi lần lên cấp thì mổi mục sẽ được cộng thêm 1 điểm",
						"Ngoài ra bạn sẽ có 5 điểm để cộng thêm vào, và cộng vào đâu, đúng hay sai do chính bạn quyết định.",
						"Phần bên dưới chính là toàn bộ thông tin về chỉ số của bạn",
						"Giờ ta hãy thử cộng vào Sức Khỏe vài điểm để thấy sự thay đổi.",
						"Di chuyển tới đây và nhấn chọn", "Rất tốt, chỉ số của bạn đã tăng lên 1 ít rồi.",
						"Khi lên cấp thì kỹ năng của bạn cũng được nâng cao, hãy vào xem thử nào.",
						"Di chuyển khung chọn tới đây" },
				{ "Đây là phần Kỹ Năng, nơi cho bạn biết tất cả các tuyệt chiêu mình có thể học.",
						"Các dãy bên trái là kỹ năng Vật lý", "Khi muốn biết thông tin về kỹ năng đó bạn chỉ cần chọn vào nó.",
						"Bên phải là các kỹ năng ma thuật.",
						"Mỗi khi lên 1 cấp bạn sẽ có 1 điểm kỹ năng để cộng vào",
						"Và cũng như điểm tiềm năng cộng vào đâu đó là tùy quyết định của bạn.",
						"Giờ hãy cộng vào 1 kỹ năng, nhớ xem kỹ thông tin xem bạn thích hợp với cái nào hơn nha.",
						"Chọn vào 1 kỹ năng rồi nhấn cộng điểm",
						"Được rồi,và cũng như bình máu bạn có thể gán vào phím để sử dụng nhanh.","Hãy gán vào 1 phím nào đó rồi ra ngoài kiểm tra sức mạnh của nó xem sao.", "" },
				{ "Bạn vừa nhận một nhiệm vụ mới,hãy vào Hành Trang - Nhân vật để xem lại thông tin nhiệm vụ đó nào.","Di chuyển khung chọn tới đây","Đây chính là mục nhiệm vụ giúp bạn quản lý thông tin nhiệm vụ của mình","Thẻ bên trái là tổng hợp tất cả nhiệm vụ bạn đang làm.","Thẻ bên phải là các nhiệm vụ đã xong và có thể trả.","Khi muốn biết thêm thông tin về nhiệm vụ nào đó chỉ cần bạn di chuyển mục chọn tới đó, rồi nhấn xem.","Bạn cũng có thể xem phần bản đồ lớn để biết rõ hơn về vị trí hiện tại cũng như nới cần phải đến.","" } };
		// Touch-input variant of the guide, with the same shape as mHelp: ten rows whose lengths
		// match mHelp row for row (5, 10, 13, 9, 10, 8, 3, 10, 11, 8). Position [s][i] describes
		// the same step as mHelp[s][i]. For example, mHelpPoint[7][6] is the touch wording for the
		// step at mHelp[7][6]. Many positions here are empty strings. If a row here became shorter
		// than its mHelp row, indexing it with a valid mHelp step number would throw.
		mHelpPoint = new String[][] {
			{ "",
				"",
				"Chạm vào các phím mũi tên để di chuyển"
			  , "Bạn cũng có thể chạm vào các vùng trống trên màn hình nếu muốn di chuyển đến đó khi kich hoạt chức năng Touch",
				"" },
			{ "Rất tốt,hãy tìm 1 con quái sau đó chạm vào đây để đánh nó.",
				"", "", "", "", "", "", "",
				"Để vào đó bạn hãy nhấn vào Menu hoặc vào khung thông tin phía trên.",
				"Chạm vào đây để vào hành trang."},
			{ "",
				"",
				"Hãy thử sử dụng bình máu bằng cách chạm vào bình máu",
				"Chạm 1 lần nữa để bất menu và chọn mục sử dụng",
				"Chạm vào đây và chọn sử dụng", "", "",
				"Hãy lại Chọn bình máu 1 lần nữa", "",
				"Chạm vào đây và chọn mục gán phím",
				"Chạm vào đây và chọn mục gán phím", "", "" },
			{ "", "", "", "", "Chạm vào đây và chọn sử dụng", "", "", "", "Chạm vào đây để mở Trang Bị" },
			{ "", "", "", "", "", "", "", "", "", "Chạm vào đây để trở lại" },
			{ "",
				"Đây là bản đồ nhỏ giúp bạn có 1 góc nhìn lớn hơn về khu vực đang đứng",
				"Hãy chú ý đến điểm chớp màu vàng trên bản đồ đó chính là nơi bạn cần đến",
				"",
				"Khi bạn chọn đến 1 mục tiêu nào đó thì thông tin mục tiêu sẻ hiện ở đây.",
				"Nếu muốn thay đổi mục tiêu bạn chỉ cần chạm vào đây.",
				"Bạn có đến 2 thanh kỹ năng hãy chạm vào đây để thay đổi",
				"Khi cần giao tiếp những người đứng gần thì hãy chạm vào đây để chat nha." },
			{ "",
				"",
				"Chạm vào đây và chọn Hành trang-Nhân vật" },
			{ "", "", "", "", "", "", "Chạm vào đây để cộng điểm.", "", "", "Chạm vào đây để mở Kỹ Năng" },
			{ "", "", "", "", "", "", "",
				"Chọn vào 1 kỹ năng rồi nhấn cộng điểm", "", "", "" },
			{ "",
				"Chạm vào đây để mở Nhiệm Vụ",
				"",
				"","",
				"Khi muốn biết thêm thông tin về nhiệm vụ nào đó bạn chỉ cần chạm vào nó.",
				"", "" } };
	}
}
