-- The kana database shipped as R.raw.gps (imported as "gps2"). Make the raw file with:
--   rm -f src/main/res/raw/gps.db && sqlite3 src/main/res/raw/gps.db < src/main/sql/gps.sql
-- Rows come back in rowid order (no ORDER BY in the app), so everything is inserted in display order.

-- xUtils (DbUtil's DaoConfig) drops every table unless user_version is 0 or 1.
PRAGMA user_version = 1;

-- entity.GpsEntity. group: 0 hiragana, 1 katakana. category: 0 seion, 1 dakuon + handakuon,
-- 2 youon. row: index of the row's BaseGpsEntity header; section: column in the row.
-- remark '0' = placeholder cell. lock 1 = open. resulte: one slot per exercise type
-- (100 never tried, 1 right, 2 wrong).
CREATE TABLE "GpsEntity" (
  "id" INTEGER PRIMARY KEY,
  "name" TEXT,
  "english" TEXT,
  "mp3" TEXT,
  "group" INTEGER,
  "category" INTEGER,
  "row" INTEGER,
  "section" INTEGER,
  "remark" TEXT,
  "lock" INTEGER,
  "resulte" TEXT
);

-- entity.BaseGpsEntity: row headers. type = category + 1; msg = the row's video lesson file.
CREATE TABLE "BaseGpsEntity" (
  "id" INTEGER PRIMARY KEY AUTOINCREMENT,
  "type" INTEGER,
  "name" TEXT,
  "msg" TEXT
);

-- download.DownloadInfo: the video course list. state = DownloadState.value() (3 = STOPPED).
CREATE TABLE "DownloadInfo" (
  "id" INTEGER PRIMARY KEY AUTOINCREMENT,
  "name" TEXT,
  "title" TEXT,
  "state" INTEGER,
  "url" TEXT,
  "fileSavePath" TEXT,
  "progress" INTEGER,
  "fileLength" INTEGER,
  "autoResume" INTEGER,
  "autoRename" INTEGER
);

-- entity.HappyResopneseEntity: server content kept for offline use; id is the server's.
CREATE TABLE "HappyResopneseEntity" (
  "id" INTEGER PRIMARY KEY,
  "category" TEXT,
  "jp_content" TEXT,
  "cn_content" TEXT,
  "image" TEXT,
  "audio" TEXT,
  "fileMp3" TEXT
);

-- One line per kana in display order: its hiragana gets id 2k-1 and its katakana id 2k
-- (ExercisesFifthFragment pairs a katakana with id - 1 and a hiragana with id + 1).
-- english is unique per kana (ぢ di, づ du, を wo): pairs and distractors are found by it.
CREATE TEMP TABLE kana (
  k INTEGER PRIMARY KEY, category INTEGER, "row" INTEGER, section INTEGER,
  hira TEXT, kata TEXT, english TEXT, remark TEXT
);
INSERT INTO kana (category, "row", section, hira, kata, english, remark) VALUES
(0, 0, 0, 'あ', 'ア', 'a', NULL),
(0, 0, 1, 'い', 'イ', 'i', NULL),
(0, 0, 2, 'う', 'ウ', 'u', NULL),
(0, 0, 3, 'え', 'エ', 'e', NULL),
(0, 0, 4, 'お', 'オ', 'o', NULL),
(0, 1, 0, 'か', 'カ', 'ka', NULL),
(0, 1, 1, 'き', 'キ', 'ki', NULL),
(0, 1, 2, 'く', 'ク', 'ku', NULL),
(0, 1, 3, 'け', 'ケ', 'ke', NULL),
(0, 1, 4, 'こ', 'コ', 'ko', NULL),
(0, 2, 0, 'さ', 'サ', 'sa', NULL),
(0, 2, 1, 'し', 'シ', 'shi', NULL),
(0, 2, 2, 'す', 'ス', 'su', NULL),
(0, 2, 3, 'せ', 'セ', 'se', NULL),
(0, 2, 4, 'そ', 'ソ', 'so', NULL),
(0, 3, 0, 'た', 'タ', 'ta', NULL),
(0, 3, 1, 'ち', 'チ', 'chi', NULL),
(0, 3, 2, 'つ', 'ツ', 'tsu', NULL),
(0, 3, 3, 'て', 'テ', 'te', NULL),
(0, 3, 4, 'と', 'ト', 'to', NULL),
(0, 4, 0, 'な', 'ナ', 'na', NULL),
(0, 4, 1, 'に', 'ニ', 'ni', NULL),
(0, 4, 2, 'ぬ', 'ヌ', 'nu', NULL),
(0, 4, 3, 'ね', 'ネ', 'ne', NULL),
(0, 4, 4, 'の', 'ノ', 'no', NULL),
(0, 5, 0, 'は', 'ハ', 'ha', NULL),
(0, 5, 1, 'ひ', 'ヒ', 'hi', NULL),
(0, 5, 2, 'ふ', 'フ', 'fu', NULL),
(0, 5, 3, 'へ', 'ヘ', 'he', NULL),
(0, 5, 4, 'ほ', 'ホ', 'ho', NULL),
(0, 6, 0, 'ま', 'マ', 'ma', NULL),
(0, 6, 1, 'み', 'ミ', 'mi', NULL),
(0, 6, 2, 'む', 'ム', 'mu', NULL),
(0, 6, 3, 'め', 'メ', 'me', NULL),
(0, 6, 4, 'も', 'モ', 'mo', NULL),
(0, 7, 0, 'や', 'ヤ', 'ya', NULL),
(0, 7, 1, 'い', 'イ', 'yi', '0'),
(0, 7, 2, 'ゆ', 'ユ', 'yu', NULL),
(0, 7, 3, 'え', 'エ', 'ye', '0'),
(0, 7, 4, 'よ', 'ヨ', 'yo', NULL),
(0, 8, 0, 'ら', 'ラ', 'ra', NULL),
(0, 8, 1, 'り', 'リ', 'ri', NULL),
(0, 8, 2, 'る', 'ル', 'ru', NULL),
(0, 8, 3, 'れ', 'レ', 're', NULL),
(0, 8, 4, 'ろ', 'ロ', 'ro', NULL),
(0, 9, 0, 'わ', 'ワ', 'wa', NULL),
(0, 9, 1, 'い', 'イ', 'wi', '0'),
(0, 9, 2, 'う', 'ウ', 'wu', '0'),
(0, 9, 3, 'え', 'エ', 'we', '0'),
(0, 9, 4, 'を', 'ヲ', 'wo', NULL),
(0, 10, 0, 'ん', 'ン', 'n', NULL),
(1, 0, 0, 'が', 'ガ', 'ga', NULL),
(1, 0, 1, 'ぎ', 'ギ', 'gi', NULL),
(1, 0, 2, 'ぐ', 'グ', 'gu', NULL),
(1, 0, 3, 'げ', 'ゲ', 'ge', NULL),
(1, 0, 4, 'ご', 'ゴ', 'go', NULL),
(1, 1, 0, 'ざ', 'ザ', 'za', NULL),
(1, 1, 1, 'じ', 'ジ', 'ji', NULL),
(1, 1, 2, 'ず', 'ズ', 'zu', NULL),
(1, 1, 3, 'ぜ', 'ゼ', 'ze', NULL),
(1, 1, 4, 'ぞ', 'ゾ', 'zo', NULL),
(1, 2, 0, 'だ', 'ダ', 'da', NULL),
(1, 2, 1, 'ぢ', 'ヂ', 'di', NULL),
(1, 2, 2, 'づ', 'ヅ', 'du', NULL),
(1, 2, 3, 'で', 'デ', 'de', NULL),
(1, 2, 4, 'ど', 'ド', 'do', NULL),
(1, 3, 0, 'ば', 'バ', 'ba', NULL),
(1, 3, 1, 'び', 'ビ', 'bi', NULL),
(1, 3, 2, 'ぶ', 'ブ', 'bu', NULL),
(1, 3, 3, 'べ', 'ベ', 'be', NULL),
(1, 3, 4, 'ぼ', 'ボ', 'bo', NULL),
(1, 4, 0, 'ぱ', 'パ', 'pa', NULL),
(1, 4, 1, 'ぴ', 'ピ', 'pi', NULL),
(1, 4, 2, 'ぷ', 'プ', 'pu', NULL),
(1, 4, 3, 'ぺ', 'ペ', 'pe', NULL),
(1, 4, 4, 'ぽ', 'ポ', 'po', NULL),
(2, 0, 0, 'きゃ', 'キャ', 'kya', NULL),
(2, 0, 1, 'きゅ', 'キュ', 'kyu', NULL),
(2, 0, 2, 'きょ', 'キョ', 'kyo', NULL),
(2, 1, 0, 'しゃ', 'シャ', 'sha', NULL),
(2, 1, 1, 'しゅ', 'シュ', 'shu', NULL),
(2, 1, 2, 'しょ', 'ショ', 'sho', NULL),
(2, 2, 0, 'ちゃ', 'チャ', 'cha', NULL),
(2, 2, 1, 'ちゅ', 'チュ', 'chu', NULL),
(2, 2, 2, 'ちょ', 'チョ', 'cho', NULL),
(2, 3, 0, 'にゃ', 'ニャ', 'nya', NULL),
(2, 3, 1, 'にゅ', 'ニュ', 'nyu', NULL),
(2, 3, 2, 'にょ', 'ニョ', 'nyo', NULL),
(2, 4, 0, 'ひゃ', 'ヒャ', 'hya', NULL),
(2, 4, 1, 'ひゅ', 'ヒュ', 'hyu', NULL),
(2, 4, 2, 'ひょ', 'ヒョ', 'hyo', NULL),
(2, 5, 0, 'みゃ', 'ミャ', 'mya', NULL),
(2, 5, 1, 'みゅ', 'ミュ', 'myu', NULL),
(2, 5, 2, 'みょ', 'ミョ', 'myo', NULL),
(2, 6, 0, 'りゃ', 'リャ', 'rya', NULL),
(2, 6, 1, 'りゅ', 'リュ', 'ryu', NULL),
(2, 6, 2, 'りょ', 'リョ', 'ryo', NULL),
(2, 7, 0, 'ぎゃ', 'ギャ', 'gya', NULL),
(2, 7, 1, 'ぎゅ', 'ギュ', 'gyu', NULL),
(2, 7, 2, 'ぎょ', 'ギョ', 'gyo', NULL),
(2, 8, 0, 'じゃ', 'ジャ', 'ja', NULL),
(2, 8, 1, 'じゅ', 'ジュ', 'ju', NULL),
(2, 8, 2, 'じょ', 'ジョ', 'jo', NULL),
(2, 9, 0, 'びゃ', 'ビャ', 'bya', NULL),
(2, 9, 1, 'びゅ', 'ビュ', 'byu', NULL),
(2, 9, 2, 'びょ', 'ビョ', 'byo', NULL),
(2, 10, 0, 'ぴゃ', 'ピャ', 'pya', NULL),
(2, 10, 1, 'ぴゅ', 'ピュ', 'pyu', NULL),
(2, 10, 2, 'ぴょ', 'ピョ', 'pyo', NULL);

INSERT INTO "GpsEntity"
SELECT 2 * k - 1 + g."group",
       CASE g."group" WHEN 0 THEN hira ELSE kata END,
       english,
       CASE WHEN remark IS NULL THEN 'sound/' || english || '.wav' END,
       g."group", category, "row", section, remark,
       CASE WHEN category = 0 AND "row" = 0 THEN 1 ELSE 0 END,
       '100>>>100>>>100>>>100>>>100'
FROM kana, (SELECT 0 AS "group" UNION ALL SELECT 1) AS g
ORDER BY 1;

INSERT INTO "BaseGpsEntity" ("type", "name", "msg") VALUES
(1, 'あ行', 'row_a.mp4'),
(1, 'か行', 'row_ka.mp4'),
(1, 'さ行', 'row_sa.mp4'),
(1, 'た行', 'row_ta.mp4'),
(1, 'な行', 'row_na.mp4'),
(1, 'は行', 'row_ha.mp4'),
(1, 'ま行', 'row_ma.mp4'),
(1, 'や行', 'row_ya.mp4'),
(1, 'ら行', 'row_ra.mp4'),
(1, 'わ行', 'row_wa.mp4'),
(1, 'ん', 'row_n.mp4'),
(2, 'が行', 'row_ga.mp4'),
(2, 'ざ行', 'row_za.mp4'),
(2, 'だ行', 'row_da.mp4'),
(2, 'ば行', 'row_ba.mp4'),
(2, 'ぱ行', 'row_pa.mp4'),
(3, 'きゃ行', 'row_kya.mp4'),
(3, 'しゃ行', 'row_sha.mp4'),
(3, 'ちゃ行', 'row_cha.mp4'),
(3, 'にゃ行', 'row_nya.mp4'),
(3, 'ひゃ行', 'row_hya.mp4'),
(3, 'みゃ行', 'row_mya.mp4'),
(3, 'りゃ行', 'row_rya.mp4'),
(3, 'ぎゃ行', 'row_gya.mp4'),
(3, 'じゃ行', 'row_ja.mp4'),
(3, 'びゃ行', 'row_bya.mp4'),
(3, 'ぴゃ行', 'row_pya.mp4');

-- fileSavePath '' until downloaded: VedioClsActivity.playVedio opens new File(getFileSavePath()).
INSERT INTO "DownloadInfo" ("name", "title", "state", "fileSavePath", "progress", "fileLength", "autoResume", "autoRename")
SELECT "msg", "name" || ' 发音讲解', 3, '', 0, 0, 1, 0 FROM "BaseGpsEntity" ORDER BY "id";
