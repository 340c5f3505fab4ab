#!/usr/bin/env python3
"""Makes the sample dictionary src/main/assets/dict with the app's own codec (util.Language).

English rows: word and voice ("KK;DJ") in encrypt_word form (ROT13 on ASCII letters), des and
example as blobs whose UTF-8 bytes are lowered by 9. des is "&&<pos><meaning>,<meaning>...",
example "&&<pos>sentence^sentence..." (pos codes of GenerateDetail.getCiXing). Meanings are in
traditional Chinese. Run: python3 tools/make_dict.py
"""
import codecs, os, sqlite3, string

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src', 'main', 'assets', 'dict')
OFFSET = 9
GLOSSARIES = ['cet4', 'cet6', 'toefl', 'ielts', 'gre']  # Config.FieldName

# word, "KK;DJ", {pos: meanings}, {pos: examples}, glossaries
WORDS = [
    ('apple', 'ˈæpḷ;ˈæpl', {'4': '蘋果,蘋果樹'}, {'4': 'She ate an apple.^An apple a day keeps the doctor away.'}, 'cet4 toefl ielts'),
    ('apply', 'əˈplaɪ;əˈplai', {'7': '應用,運用,塗抹', '8': '申請,適用'}, {'7': 'You can apply this rule.', '8': 'I will apply for the job.'}, 'cet4 cet6 toefl'),
    ('appear', 'əˈpɪr;əˈpiə', {'8': '出現,顯得,似乎'}, {'8': 'Stars appear at night.'}, 'cet4 ielts gre'),
    ('approve', 'əˈpruv;əˈpru:v', {'7': '批准,贊成', '8': '同意'}, {'7': 'The board will approve the plan.'}, 'cet6 toefl gre'),
    ('banana', 'bəˈnænə;bəˈnɑ:nə', {'4': '香蕉'}, {'4': 'The monkey took a banana.'}, 'cet4 toefl ielts'),
    ('basket', 'ˈbæskɪt;ˈbɑ:skit', {'4': '籃子,筐'}, {'4': 'Put the eggs in the basket.'}, 'cet4 cet6 gre'),
    ('battle', 'ˈbætḷ;ˈbætl', {'4': '戰鬥,戰役', '8': '搏鬥'}, {'4': 'They won the battle.'}, 'cet6 toefl gre'),
    ('book', 'bʊk;buk', {'4': '書,書籍', '7': '預訂,登記'}, {'4': 'This book is mine.', '7': 'Please book a room for me.'}, 'cet4 ielts gre'),
    ('bottle', 'ˈbɑtḷ;ˈbɔtl', {'4': '瓶子,一瓶'}, {'4': 'He opened a bottle of water.'}, 'cet4 cet6 ielts'),
    ('castle', 'ˈkæsḷ;ˈkɑ:sl', {'4': '城堡'}, {'4': 'The castle stands on a hill.'}, 'cet6 toefl gre'),
    ('carry', 'ˈkærɪ;ˈkæri', {'7': '攜帶,運送,搬'}, {'7': 'Can you carry this bag?'}, 'cet4 toefl ielts'),
    ('cheap', 'tʃip;tʃi:p', {'5': '便宜的,廉價的'}, {'5': 'The shoes are cheap.'}, 'cet4 cet6 gre'),
    ('chance', 'tʃæns;tʃɑ:ns', {'4': '機會,可能性,運氣'}, {'4': 'Give me a chance to explain.'}, 'cet6 ielts gre'),
    ('dance', 'dæns;dɑ:ns', {'4': '舞蹈,舞會', '8': '跳舞'}, {'4': 'May I have this dance?', '8': 'We dance every night.'}, 'cet4 toefl ielts'),
    ('danger', 'ˈdendʒɚ;ˈdeindʒə', {'4': '危險,威脅'}, {'4': 'The sign warns of danger.'}, 'cet4 cet6 toefl'),
    ('dinner', 'ˈdɪnɚ;ˈdinə', {'4': '晚餐,正餐'}, {'4': 'Dinner is ready.^We had dinner together.'}, 'cet6 ielts gre'),
    ('early', 'ˈɝlɪ;ˈə:li', {'5': '早的,早期的', '1': '早,提早'}, {'5': 'It is early morning.', '1': 'She gets up early.'}, 'cet4 toefl gre'),
    ('earth', 'ɝθ;ə:θ', {'4': '地球,泥土,陸地'}, {'4': 'The earth goes round the sun.'}, 'cet4 cet6 ielts'),
    ('energy', 'ˈɛnɚdʒɪ;ˈenədʒi', {'4': '能量,精力,活力'}, {'4': 'Solar energy is clean.'}, 'cet6 toefl ielts'),
    ('family', 'ˈfæməlɪ;ˈfæmili', {'4': '家庭,家人,家族'}, {'4': 'My family lives in Taipei.'}, 'cet4 ielts gre'),
    ('famous', 'ˈfeməs;ˈfeiməs', {'5': '著名的,出名的'}, {'5': 'He is a famous writer.'}, 'cet4 cet6 toefl'),
    ('father', 'ˈfɑðɚ;ˈfɑ:ðə', {'4': '父親,爸爸'}, {'4': 'My father is a doctor.'}, 'cet6 toefl gre'),
    ('garden', 'ˈgɑrdṇ;ˈgɑ:dn', {'4': '花園,菜園'}, {'4': 'The garden is full of flowers.'}, 'cet4 toefl ielts'),
    ('gather', 'ˈgæðɚ;ˈgæðə', {'7': '收集,採集', '8': '聚集'}, {'7': 'They gather wood for the fire.'}, 'cet4 cet6 gre'),
    ('happy', 'ˈhæpɪ;ˈhæpi', {'5': '快樂的,幸福的,高興的'}, {'5': 'I am happy today.'}, 'cet6 ielts gre'),
    ('heavy', 'ˈhɛvɪ;ˈhevi', {'5': '重的,沉重的,大量的'}, {'5': 'The box is heavy.'}, 'cet4 toefl ielts'),
    ('kitchen', 'ˈkɪtʃɪn;ˈkitʃin', {'4': '廚房'}, {'4': 'Mother is in the kitchen.'}, 'cet4 cet6 toefl'),
    ('language', 'ˈlæŋgwɪdʒ;ˈlæŋgwidʒ', {'4': '語言,語文'}, {'4': 'English is a global language.'}, 'cet6 toefl gre'),
    ('library', 'ˈlaɪˌbrɛrɪ;ˈlaibrəri', {'4': '圖書館,藏書'}, {'4': 'I borrowed it from the library.'}, 'cet4 ielts gre'),
    ('market', 'ˈmɑrkɪt;ˈmɑ:kit', {'4': '市場,集市'}, {'4': 'We buy fish at the market.'}, 'cet4 cet6 ielts'),
    ('memory', 'ˈmɛmərɪ;ˈmeməri', {'4': '記憶,記憶力,回憶'}, {'4': 'She has a good memory.'}, 'cet6 toefl ielts'),
    ('nature', 'ˈnetʃɚ;ˈneitʃə', {'4': '自然,本性,性質'}, {'4': 'We should protect nature.'}, 'cet4 toefl gre'),
    ('ocean', 'ˈoʃən;ˈəuʃən', {'4': '海洋,大海'}, {'4': 'The ocean is deep.'}, 'cet4 cet6 gre'),
    ('office', 'ˈɔfɪs;ˈɔfis', {'4': '辦公室,職務'}, {'4': 'He is in his office.'}, 'cet6 ielts gre'),
    ('paper', 'ˈpepɚ;ˈpeipə', {'4': '紙,報紙,論文'}, {'4': 'Write it on the paper.'}, 'cet4 toefl ielts'),
    ('people', 'ˈpipḷ;ˈpi:pl', {'4': '人們,民族,人民'}, {'4': 'Many people came.'}, 'cet4 cet6 toefl'),
    ('river', 'ˈrɪvɚ;ˈrivə', {'4': '河,江'}, {'4': 'The river flows to the sea.'}, 'cet6 toefl gre'),
    ('rabbit', 'ˈræbɪt;ˈræbit', {'4': '兔子'}, {'4': 'A rabbit ran into the forest.'}, 'cet4 ielts gre'),
    ('school', 'skul;sku:l', {'4': '學校,學院'}, {'4': 'The school is near my home.'}, 'cet4 cet6 ielts'),
    ('summer', 'ˈsʌmɚ;ˈsʌmə', {'4': '夏天,夏季'}, {'4': 'Summer is hot here.'}, 'cet6 toefl ielts'),
    ('table', 'ˈtebḷ;ˈteibl', {'4': '桌子,表格'}, {'4': 'The cat is on the table.'}, 'cet4 toefl gre'),
    ('teacher', 'ˈtitʃɚ;ˈti:tʃə', {'4': '教師,老師'}, {'4': 'My teacher is kind.'}, 'cet4 cet6 gre'),
    ('water', 'ˈwɔtɚ;ˈwɔ:tə', {'4': '水,水域', '7': '澆水'}, {'4': 'Drink more water.', '7': 'Water the flowers daily.'}, 'cet6 ielts gre'),
    ('window', 'ˈwɪndo;ˈwindəu', {'4': '窗戶,窗口'}, {'4': 'Open the window, please.'}, 'cet4 toefl ielts'),
]

# traditional, simplified, pinyin, English meanings ("/"-separated)
CHINESE = [
    ('漢語', '汉语', 'han4 yu3', 'Chinese language/Mandarin'),
    ('蘋果', '苹果', 'ping2 guo3', 'apple'),
    ('學習', '学习', 'xue2 xi2', 'to learn/to study'),
    ('學生', '学生', 'xue2 sheng5', 'student/schoolchild'),
    ('學校', '学校', 'xue2 xiao4', 'school'),
    ('電腦', '电脑', 'dian4 nao3', 'computer'),
    ('電話', '电话', 'dian4 hua4', 'telephone/phone call'),
    ('圖書館', '图书馆', 'tu2 shu1 guan3', 'library'),
    ('語言', '语言', 'yu3 yan2', 'language'),
    ('書', '书', 'shu1', 'book/letter/document'),
]


def blob(text):
    return bytes((b - OFFSET) % 256 for b in text.encode('utf-8'))


def word(text):
    return codecs.encode(text, 'rot13')


def grouped(groups):
    return ''.join('&&' + pos + text for pos, text in groups.items())


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    for letter in string.ascii_lowercase:
        db.execute(f'CREATE TABLE dict_{letter} (word TEXT, voice TEXT, des BLOB, example BLOB)')
    for w, voice, des, example, _ in WORDS:
        db.execute(f'INSERT INTO dict_{w[0]} VALUES (?, ?, ?, ?)',
                   (word(w), word(voice), blob(grouped(des)), blob(grouped(example))))
    db.execute('CREATE TABLE cedict (simWord TEXT, traWord TEXT, py TEXT, des TEXT)')
    for tra, sim, py, des in CHINESE:
        db.execute('INSERT INTO cedict VALUES (?, ?, ?, ?)', (sim, tra, py, word(des)))
    db.execute('CREATE TABLE book (word TEXT, ' + ', '.join(f'{g} INTEGER' for g in GLOSSARIES) + ')')
    for w, _, _, _, books in WORDS:
        db.execute('INSERT INTO book VALUES (?' + ', ?' * len(GLOSSARIES) + ')',
                   [w] + [int(g in books.split()) for g in GLOSSARIES])
    db.execute('PRAGMA user_version = 1002')
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    main()
